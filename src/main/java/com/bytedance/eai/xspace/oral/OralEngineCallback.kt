/*
 * Receives OralEvaluator's session events. The volume, error, result and timeout calls are posted
 * through its Handler, while onRecordStart is called directly from finishRecording.
 */
package com.bytedance.eai.xspace.oral

import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponse
import com.bytedance.eai.oralengine.voicetest2.VoiceTestResponseError

interface OralEngineCallback {
    fun onRecordStart()
    fun onVolumeChanged(volume: Float)
    fun onError(result: VoiceTestResponseError)
    fun onResult(isMatch: Boolean, data: VoiceTestResponse)
    fun onTimeout()
}
