package com.bytedance.eai.xspace.oral

/**
 * One replacement in a sentence: the text that goes between the start and end character indexes.
 */
class WordTiming(
    var refText: String? = null,
    var start: Int = -1,
    var end: Int = -1
)
