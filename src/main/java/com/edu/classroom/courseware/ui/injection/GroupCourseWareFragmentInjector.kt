/*
 * Declares one inject method taking a GroupCourseWareFragment, the hook through which its
 * dependencies arrive.
 */
package com.edu.classroom.courseware.ui.injection

import com.edu.classroom.courseware.ui.GroupCourseWareFragment

/**
 * GroupCourseWareFragment 注入
 */
interface GroupCourseWareFragmentInjector {
    fun inject(courseWareFragment: GroupCourseWareFragment)
}
