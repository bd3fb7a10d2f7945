package com.edu.classroom.quiz.ui.widget

import android.os.Bundle

/**
 * Hooks the quiz player uses to pass data, camera open/close requests and camera status.
 */
interface QuizPlayerCallback {
    fun onDataReceived(data: Bundle)

    fun setCameraOpen(open: Boolean)

    fun onCameraStatus(isOpened: Boolean)
}
