/*
 * Exposes an optional StudyStudentChatViewModel for hosts that supply one.
 */
package com.edu.classroom.im.ui.study

import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel

interface StudyChatViewModelProvider {

    val viewModel: StudyStudentChatViewModel?
}
