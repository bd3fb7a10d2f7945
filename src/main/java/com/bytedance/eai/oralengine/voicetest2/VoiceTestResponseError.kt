/*
 * Holds an error's code, message and request id, with engineName defaulting to "ai_lab".
 */
package com.bytedance.eai.oralengine.voicetest2

data class VoiceTestResponseError(
    var code: Int = 0,
    var errorMsg: String = "",
    var engineName: String = "ai_lab",
    var requestId: String = "",
)
