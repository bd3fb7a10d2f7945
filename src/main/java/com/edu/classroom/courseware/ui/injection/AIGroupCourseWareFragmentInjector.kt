/*
 * Declares one inject method taking an AIGroupCourseWareFragment, the hook through which its
 * dependencies arrive.
 */
package com.edu.classroom.courseware.ui.injection

import com.edu.classroom.courseware.ui.AIGroupCourseWareFragment

/**
 * AIGroupCourseWareFragment 注入
 */
interface AIGroupCourseWareFragmentInjector {
    fun inject(courseWareFragment: AIGroupCourseWareFragment)
}
