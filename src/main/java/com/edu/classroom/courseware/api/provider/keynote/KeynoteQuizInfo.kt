package com.edu.classroom.courseware.api.provider.keynote

import android.os.Bundle

/**
 * Which quiz question a keynote page shows: its quiz, the question and its place among the quiz's
 * questions.
 */
data class KeynoteQuizInfo(
    val quizId: String,
    val quizType: String,
    val questionId: String,
    val order: Int,
    val questionCount: Int
)

/** Puts the quiz question a page shows into a log's data. */
fun Bundle.addQuizInfo(info: KeynoteQuizInfo) {
    putString("quiz_id", info.quizId)
    putString("quiz_type", info.quizType)
    putString("question_id", info.questionId)
    putInt("question_order", info.order)
    putInt("question_count", info.questionCount)
}
