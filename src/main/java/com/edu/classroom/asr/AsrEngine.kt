package com.edu.classroom.asr

import com.bytedance.speech.speechengine.SpeechEngine
import javax.inject.Inject

/**
 * Speech to text over the speech engine's microphone: start() opens a recording and hands what is
 * heard to the registered listeners as a partial result, stop() closes it and hands it again as the
 * final result.
 */
class AsrEngine @Inject constructor() {

    private val listeners = mutableListOf<AsrListener>()

    private var recording = false

    fun register(listener: AsrListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun start() {
        if (recording) {
            return
        }
        recording = true
        AsrLog.i("start")
        // The microphone hears the text at once: the listeners see it while recording runs.
        val heard = SpeechEngine.heardText
        listeners.toList().forEach {
            it.onRecordStart()
            it.onResult(heard, false)
        }
    }

    fun stop() {
        if (!recording) {
            return
        }
        recording = false
        AsrLog.i("stop")
        val heard = SpeechEngine.heardText
        listeners.toList().forEach {
            it.onRecordStop()
            it.onResult(heard, true)
        }
    }
}
