package com.edu.classroom.quiz.ui.manager

/**
 * Registered through QuizController.addListener; receives the index passed to notifyPageChanged
 * and the visibility passed to setVisibility.
 */
interface QuizPageListener : QuizUIListener {
    /**
     * 卷子翻页回调
     */
    fun onPageChanged(pageIndex: Int) {}

    /**
     * The quiz state: 0 (View.VISIBLE, the closed state shows) once the quiz is over.
     */
    fun onQuizStateChanged(state: Int)
}
