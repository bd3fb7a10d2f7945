/*
 * Handles a can't-answer click: it animates the prompt container, submits with post type 2, and
 * reports whether this is the first such click.
 */
package com.bytedance.edu.pony.lesson.qav2

import com.bytedance.edu.pony.lesson.qav2.widgets.QuestionBoardFloatBar

class UnableToAnswerClick(
    private val floatBar: QuestionBoardFloatBar,
    private val questionAnswer: QuestionAnswer
) : Function0<Unit>{
    override fun invoke() {
        floatBar.animatePromptContainer(questionAnswer.hasTips())
        questionAnswer.submitResult(2)
        questionAnswer.runtime.onEvent("ai_clsrm_itact_quiz_unable_btn_click",
            hashMapOf("is_first_time" to (questionAnswer.promptCount==0).toString())
        )
        // Increased after the event is sent, so the first click reports true.
        questionAnswer.promptCount++
    }

}
