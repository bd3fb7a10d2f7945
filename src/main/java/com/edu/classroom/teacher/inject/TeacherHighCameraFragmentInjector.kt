/*
 * Injects the teacher high-camera fragment from its host.
 */
package com.edu.classroom.teacher.inject

import com.edu.classroom.teacher.TeacherHighCameraFragment

interface TeacherHighCameraFragmentInjector {
    fun inject(fragment: TeacherHighCameraFragment)
}
