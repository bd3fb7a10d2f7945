package com.edu.classroom.quiz.ui.manager

/**
 * Told when the quiz timer runs out and the quiz shows its end state.
 */
interface QuizTimerListener : QuizUIListener {
    fun onQuizShow()
}
