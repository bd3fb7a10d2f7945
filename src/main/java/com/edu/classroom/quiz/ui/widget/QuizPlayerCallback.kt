package com.edu.classroom.quiz.ui.widget

import android.os.Bundle

/**
 * Hooks the quiz player uses to pass data, interactivity and camera status.
 */
interface QuizPlayerCallback {
    fun onDataReceived(data: Bundle)

    fun setInteractive(interactive: Boolean)

    fun onCameraStatus(isOpened: Boolean)
}
