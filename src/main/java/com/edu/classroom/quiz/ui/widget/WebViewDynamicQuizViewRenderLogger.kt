/*
 * Acts as a factory function that returns a new QuizRenderReporter on each invocation.
 */
package com.edu.classroom.quiz.ui.widget

object WebViewDynamicQuizViewRenderLogger : Function0<QuizRenderReporter> {
    override fun invoke(): QuizRenderReporter {
        return QuizRenderReporter()
    }

}
