package com.edu.classroom.courseware.api.provider.keynote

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
