/*
 * Declares one inject method through which a CourseWareFragment receives dependencies.
 */
package com.edu.classroom.courseware.ui.injection

import com.edu.classroom.courseware.ui.CourseWareFragment

/**
 * CourseWare声明注入
 */
interface CourseWareFragmentInjector {
    fun inject(courseFragment: CourseWareFragment)
}
