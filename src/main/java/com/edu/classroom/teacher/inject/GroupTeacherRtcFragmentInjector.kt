/*
 * Injects the group teacher's RTC fragment from its host's component.
 */
package com.edu.classroom.teacher.inject

import com.edu.classroom.teacher.GroupTeacherRtcFragment

interface GroupTeacherRtcFragmentInjector {
    fun inject(fragment: GroupTeacherRtcFragment)
}
