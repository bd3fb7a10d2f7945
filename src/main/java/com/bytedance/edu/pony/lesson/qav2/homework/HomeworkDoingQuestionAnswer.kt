/*
 * Configures the question flow for a student working on homework assigned by a teacher, as a
 * subclass of QuestionAnswer. Once the view is created, and again after each impression, it hides
 * the title and float-bar views named in hideTitleAndFloatBarViews. It also clears the title's
 * time-change action, reports that there are no tips, ignores time-up and always lets results
 * post. Feedback goes through HomeworkFeedbackAnswer. The entry animation runs through the parent
 * only while the view model's skip flag is set, and that flag is cleared on use.
 */
package com.bytedance.edu.pony.lesson.qav2.homework

import android.view.View
import android.view.ViewGroup
import com.bytedance.edu.pony.lesson.qav2.QuestionAnswer
import com.bytedance.edu.pony.lesson.qav2.QuestionFeedbackController
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.AbsComponent
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.QuestionAnswerState
import com.edu.daliai.middle.common.student.AnswerNode

/**
 * 老师布置作业时的题目流程
 */
open class HomeworkDoingQuestionAnswer(param: DelegatingComponent, questionId: String?, questionType: String?) :
        QuestionAnswer(param, questionId, questionType) {

    override fun onCreateView(container: ViewGroup) {
        super.onCreateView(container)
        // Runs after super so that the board views the parent builds exist before they are hidden.
        hideTitleAndFloatBarViews(boardContainer)

        // Swaps in an empty lambda so that changes to the title timer trigger no action.
        removeTimeChange()
    }

    override fun enterAnswerWithAnim(container: ViewGroup, updateStatus: (Int) -> Unit) {
        // When skipAnim() is true, skipAnimVal is cleared first, so a later entry takes the
        // enterAnswer path unless the flag is set again.
        if (multipleAnswerViewModel.skipAnim()) {
            multipleAnswerViewModel.skipAnimVal = false
            super.enterAnswerWithAnim(container, updateStatus)
        } else {
            // Enters the answer directly, without the parent's animated entry.
            enterAnswer(updateStatus)
        }
    }

    override fun createAnswerController(index: Int, container: ViewGroup, jumpCallback: (QuestionAnswerState) -> Unit, component: AbsComponent): QuestionFeedbackController {
        return HomeworkFeedbackAnswer(index, container, jumpCallback, component)
    }

    override fun trackImpression() {
        super.trackImpression()
        // Hides the views again after the parent's impression work, so they end up hidden whatever
        // that work changed.
        hideTitleAndFloatBarViews(boardContainer)
    }

    open fun hideTitleAndFloatBarViews(container: ViewGroup?) {
        if (container == null) return

        // 头部title
        container.findViewById<View>(R.id.qa_title_left_time_container).visibility = View.GONE // 倒计时 or 正确率
        container.findViewById<View>(R.id.qa_title_tv_question_judgement).visibility = View.GONE // 放弃作答
        container.findViewById<View>(R.id.qa_title_tv_timeUsed).visibility = View.GONE // 用时文案
        container.findViewById<View>(R.id.qa_title_notes_zone).visibility = View.GONE // 笔记
        container.findViewById<View>(R.id.qa_float_bar_see_explain).visibility = View.GONE // 查看解析
        container.findViewById<View>(R.id.qa_float_bar_next).visibility = View.GONE // 下一题
        container.findViewById<View>(R.id.qa_float_bar_cant_answer_ll).visibility = View.GONE // 不会答按钮
        container.findViewById<View>(R.id.qa_float_bar_cant_answer).visibility = View.GONE // 不会答按钮包含文案
        container.findViewById<View>(R.id.qa_float_bar_prompt_container).visibility = View.GONE
    }

    override fun resetTitleTimer() {
        // Starts the title countdown; if the board or its title is null, nothing happens.
        boardContainer?.boardTitle?.startCountdown()
    }

    private fun removeTimeChange() {
        boardContainer?.boardTitle?.setTimeChangeAction {  }
    }

    override fun hasTips(): Boolean = false

    /**
     * Left empty, so running out of time has no effect in this flow.
     */
    override fun onTimeIsUp() {
    }

    override fun shouldPostResult(index: Int, isForce: Boolean, injectID: Int, answerResult: AnswerNode): Boolean {
        // Returns true for every index, force flag, inject id and answer.
        return true
    }


}
