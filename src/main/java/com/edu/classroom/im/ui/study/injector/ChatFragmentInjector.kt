/*
 * Declares one inject hook that supplies dependencies to a StudyStudentChatFragment.
 */
package com.edu.classroom.im.ui.study.injector

import com.edu.classroom.im.ui.study.StudyStudentChatFragment

interface ChatFragmentInjector {
    fun inject(fragment: StudyStudentChatFragment)
}
