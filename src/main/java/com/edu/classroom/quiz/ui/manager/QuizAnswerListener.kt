package com.edu.classroom.quiz.ui.manager

/**
 * Told when the quiz answers are shown (the quiz is completed).
 */
interface QuizAnswerListener : QuizUIListener {
    fun onAnswerShown()
}
