/*
 * Injectable factory that passes the four audio parameters unchanged to a new AudioRecorderImpl
 * and returns it as a Recorder.
 */
package com.edu.classroom.base.record

import javax.inject.Inject

class RecorderFactory @Inject constructor() {

    fun createRecorder(
        audioSource:Int,
        sampleRate:Int,
        channelConfig:Int,
        bufferSize:Int
    ):Recorder{
        return AudioRecorderImpl(audioSource, sampleRate, channelConfig, bufferSize)
    }
}
