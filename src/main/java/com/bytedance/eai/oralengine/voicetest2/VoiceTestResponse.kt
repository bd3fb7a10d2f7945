/*
 * Holds one result: identifiers, text and audio locations, engine name, core type, total time,
 * integer scores and per-word entries. Every field defaults to zero, an empty string or a new
 * list.
 */
package com.bytedance.eai.oralengine.voicetest2

data class VoiceTestResponse(
    var code: Int = 0,
    var rawJsonText: String = "",
    var requestId: String = "",
    var refText: String = "",
    var filePath: String = "",
    var audioUrl: String = "",
    var engineName: String = "",
    var coreType: Int = 0,
    var totalTime:Long = 0,
    var fluency:Int = 0,
    var accuracy:Int = 0,
    var integrity:Int = 0,
    var overall:Int = 0,
    var surveyScore:Int = 0,
    var words: MutableList<VoiceTestResponseWord> = mutableListOf(),
)
