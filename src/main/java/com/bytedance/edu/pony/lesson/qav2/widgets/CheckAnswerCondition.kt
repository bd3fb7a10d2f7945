package com.bytedance.edu.pony.lesson.qav2.widgets

/**
 * How an answer is being checked: within the fast window, on the first attempt, on timeout, or
 * after "can't answer".
 */
data class CheckAnswerCondition(
    val isFast: Boolean,
    val isFirstAnswer: Boolean,
    val isTimeOut: Boolean = false,
    val canNotAnswer: Boolean = false
)
