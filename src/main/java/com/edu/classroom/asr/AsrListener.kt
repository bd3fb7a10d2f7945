/*
 * Receives a recording's start, stop, text results flagged by isLast, volume and errors.
 */
package com.edu.classroom.asr

/**
 * Callbacks of one speech-to-text recording.
 */
interface AsrListener {
    fun onRecordStart()

    fun onRecordStop()

    fun onResult(res: String, isLast: Boolean)

    fun onVolumeChange(volume: Float)

    fun onRecordError(code: Int, error: String)
}
