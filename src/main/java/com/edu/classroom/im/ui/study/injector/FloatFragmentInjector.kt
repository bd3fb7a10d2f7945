/*
 * Declares one inject hook that supplies dependencies to a StudyStudentChatFloatFragment.
 */
package com.edu.classroom.im.ui.study.injector

import com.edu.classroom.im.ui.study.StudyStudentChatFloatFragment

interface FloatFragmentInjector {
    fun inject(fragment: StudyStudentChatFloatFragment)
}
