/*
 * Controls quiz video. It registers a GroupQuizCallback, handles auth-end and camera-open events,
 * provides TextureViews by uid, and mutes video, reporting the result through a callback.
 */
package com.edu.classroom.quiz.ui.widget

import android.os.Bundle
import android.view.TextureView
import androidx.lifecycle.LiveData

interface QuizVideoController {

    fun setDataListener(dataListener: GroupQuizCallback)

    fun onAuthEndEvent(data: Bundle)

    fun onCameraOpenEvent(data: Bundle)

    fun getTextureViewByUid(uid: String): LiveData<TextureView>

    fun muteVideo(mute: Boolean, callback: (result: Boolean) -> Unit)
}
