package com.edu.daliai.middle.airoom.core.components

/**
 * Question组件的状态
 */
enum class QuestionAnswerState(val value: String) {
    // 不知道
    Unknown(""),
    // 阅读
    Reading("reading"),
    // 答题
    Question("question"),
    // 快讲
    FastExplain("fastExplain"),
    // 慢讲
    SlowExplain("slowExplain");
}
