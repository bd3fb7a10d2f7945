/*
 * Injects the teacher RTC fragment from its host's component.
 */
package com.edu.classroom.teacher.inject

import com.edu.classroom.teacher.TeacherRtcFragment

interface TeacherRtcFragmentInjector {
    fun inject(fragment: TeacherRtcFragment)
}
