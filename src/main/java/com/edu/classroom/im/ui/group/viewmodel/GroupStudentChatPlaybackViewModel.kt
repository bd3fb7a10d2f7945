/*
 * Starts the chat data controller when the view model is created and stops it when the view model
 * is cleared. In between, it forwards a data-change listener and the enabled switch to the
 * controller.
 */
package com.edu.classroom.im.ui.group.viewmodel

import androidx.lifecycle.ViewModel
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.api.OperatorListener
import javax.inject.Inject

@ClassroomUiScope
class GroupStudentChatPlaybackViewModel @Inject constructor(
    private val imManager: ChatDataController
) : ViewModel() {
    init {
        imManager.start()
    }

    fun setChatDataChangeListener(chatDataChangeListener: OperatorListener) {
        imManager.chatListener = chatDataChangeListener
    }

    override fun onCleared() {
        super.onCleared()
        imManager.stop()
    }

    fun setPlaybackEnabled(enabled: Boolean) {
        imManager.setChatEnabled(enabled)
    }
}
