package com.edu.classroom.quiz.ui.widget

/**
 * quiz widget notify callback
 */
interface QuizNotifier {

    fun notifyText(tips: String)

    /**
     * This works like notifyText, but isError marks the tip as an error message.
     */
    fun notifyTextWithFlag(tips: String, isError: Boolean)
}
