package com.bytedance.eai.xspace.oral

/**
 * Input for SentenceTextNormalizer.buildText. words are applied only when passed is true.
 */
class SentenceResult {
    // Whether the word replacements are applied to the text
    var passed: Boolean = false

    private var rawText: String = ""

    // Text of sentence
    var text: String = ""

    // Replacements for the text, each with a start and end index
    var words: List<WordTiming>? = null


}
