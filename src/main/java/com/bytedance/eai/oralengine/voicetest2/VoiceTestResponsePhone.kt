/*
 * Holds one phoneme's scoring result as filled by VoiceTestResponseParser: reference and
 * recognized symbols, rounded score and error flag.
 */
package com.bytedance.eai.oralengine.voicetest2

data class VoiceTestResponsePhone(var refPhone: String = "", // 原始音素
                                  var recPhone: String = "", // 识别音素
                                  var isError: Boolean = false, // 是否错误
                                  var score: Int = 0, // 音素得分
)
