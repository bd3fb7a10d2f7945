/*
 * Receives question mode changes along with a recommendation flag.
 */
package com.edu.classroom.quiz.ui.widget

import edu.drariza.quiz.QuestionMode

interface QuizModeListener {

    fun onModeChanged(recommend: Boolean, mode: QuestionMode)
}
