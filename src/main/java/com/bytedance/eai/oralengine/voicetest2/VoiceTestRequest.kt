/*
 * Holds one request's reference text, engine and core type codes, recording duration, key point
 * and phoneme list.
 */
package com.bytedance.eai.oralengine.voicetest2

data class VoiceTestRequest(
    var refText: String = "",
    var engineType: Int = 1,
    var coreType: Int = 0,
    var recordDuration: Long = 180_000L,
    var keyPoint: String = "",
    var phoneme: MutableList<String> = mutableListOf()
)
