/*
 * Holds one word's result from accuracy_details: text index range, start and end times, lowercased
 * reference word, rounded score and its phoneme list, which stays empty for excluded words.
 */
package com.bytedance.eai.oralengine.voicetest2

data class VoiceTestResponseWord(var startIndex: Int = 0, // 开始文字索引
                                 var endIndex: Int = 0, // 结束文字索引
                                 var startTime: Long = 0, // 开始时间
                                 var endTime: Long = 0, // 结束时间
                                 var refWord: String = "", // 原始词语
                                 var score: Int = 0, // 词语得分
                                 var phones: List<VoiceTestResponsePhone> = ArrayList(), // 音素
)
