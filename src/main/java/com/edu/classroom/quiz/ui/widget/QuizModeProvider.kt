/*
 * Exposes a quiz mode number and, by default, logs only that mode at debug level when a quiz
 * starts.
 */
package com.edu.classroom.quiz.ui.widget

import com.edu.classroom.quiz.api.QuizLogger
import com.edu.classroom.quiz.api.model.QuizInfo

interface QuizModeProvider {

    val quizMode: Int

    fun logStartQuiz(roomId: String, quizInfo: QuizInfo?) {
        QuizLogger.logDebug("startQuiz quizMode $quizMode")
    }

    companion object
}
