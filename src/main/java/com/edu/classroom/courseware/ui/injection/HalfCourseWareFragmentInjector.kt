/*
 * Declares one inject method taking a HalfCourseWareFragment, the hook through which its
 * dependencies arrive.
 */
package com.edu.classroom.courseware.ui.injection

import com.edu.classroom.courseware.ui.HalfCourseWareFragment

/**
 * HalfCourseWareFragment 注入
 */
interface HalfCourseWareFragmentInjector {
    fun inject(halfCourseWareFragment: HalfCourseWareFragment)
}
