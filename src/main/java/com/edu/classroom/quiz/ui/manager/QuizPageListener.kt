package com.edu.classroom.quiz.ui.manager

/**
 * Registered through QuizController.addListener; receives the index passed to notifyPageChanged.
 */
interface QuizPageListener : QuizUIListener {
    /**
     * 卷子翻页回调
     */
    fun onPageChanged(pageIndex: Int)
}
