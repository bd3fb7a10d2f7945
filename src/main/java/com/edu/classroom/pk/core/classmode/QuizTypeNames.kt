/*
 * Maps each PKQuizType to a fixed string key, for example Follow to "read".
 */
package com.edu.classroom.pk.core.classmode

fun getTypeKey(type: PKQuizType): String {
    return quizTypeKey(type)
}

private fun quizTypeKey(type: PKQuizType): String {
    // Used as an expression, this when must cover every type, so a new type must get a key here.
    return when (type) {
        PKQuizType.SingleQuiz -> "single_quiz"
        PKQuizType.MultiQuiz -> "multi_quiz"
        PKQuizType.Interact -> "interact"
        PKQuizType.Follow -> "read"
        PKQuizType.Default -> ""
    }
}
