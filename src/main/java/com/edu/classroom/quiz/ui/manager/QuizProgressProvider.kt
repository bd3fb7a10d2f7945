package com.edu.classroom.quiz.ui.manager

/**
 * 卷子进度的提供方
 */
interface QuizProgressProvider {
    /**
     * Non-null here; any null progress comes from the controller lacking a provider.
     */
    fun getProgress(): Pair<Int, Int>
}
