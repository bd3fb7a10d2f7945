/*
 * Holds a Context, a debug flag and two engine settings objects, each defaulting to a new
 * instance.
 */
package com.bytedance.eai.oralengine.voicetest2

import android.content.Context

data class VoiceTestConfig(
    var context: Context,
    var isDebugMode: Boolean = false,
    var labConfig: AiLabConfig = AiLabConfig(),
    var chivoxConfig: ChivoxConfig = ChivoxConfig()
)
