/*
 * Callbacks for the speech-mic panel; show and hide are required, while volume and user updates
 * default to doing nothing.
 */
package com.edu.classroom.student.linkmic

import androidx.lifecycle.LiveData
import edu.drariza.stage.OnMicUser

interface SpeechMicListener {
    fun showSpeechMic()
    fun onVolumeLiveData(volumeLiveData: LiveData<Int>) {
    }
    fun addMicUserConnected(user: OnMicUser) {
    }
    fun removeMicUser(user: OnMicUser) {
    }
    fun hideSpeechMic()
}
