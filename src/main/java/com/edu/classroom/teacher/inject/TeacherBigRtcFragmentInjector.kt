/*
 * Injects the big teacher RTC fragment from its host.
 */
package com.edu.classroom.teacher.inject

import com.edu.classroom.teacher.TeacherBigRtcFragment

interface TeacherBigRtcFragmentInjector {
    fun inject(fragment: TeacherBigRtcFragment)
}
