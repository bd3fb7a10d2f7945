/*
 * Lets a scoped component supply the courseware video fragment's injected fields.
 */
package com.edu.classroom.classvideo.injection

import com.edu.classroom.classvideo.ui.CoursewareVideoFragment

interface CoursewareVideoInjector {
    fun inject(coursewareVideoFragment: CoursewareVideoFragment)
}
