/*
 * Injects the half-live teacher RTC fragment from its host.
 */
package com.edu.classroom.teacher.inject

import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment

interface HalfLiveTeacherRtcFragmentInjector {
    fun inject(fragment: HalfLiveTeacherRtcFragment)
}
