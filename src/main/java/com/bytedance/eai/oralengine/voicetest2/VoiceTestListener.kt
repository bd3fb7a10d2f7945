/*
 * Receives the engine's start, volume, result, error and end notifications.
 */
package com.bytedance.eai.oralengine.voicetest2

interface VoiceTestListener {

    fun onStart()

    fun onVolume(volume: Float)

    fun onResult(response: VoiceTestResponse)

    fun onError(error: VoiceTestResponseError)

    fun onEnd()
}
