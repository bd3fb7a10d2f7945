/*
 * Shows a finished homework question by extending the in-progress homework flow. Beyond the
 * parent's hidden views, it also hides the submit button and the whole float bar. Its playback
 * result comes from buildSubmitResult.
 */
package com.bytedance.edu.pony.lesson.qav2.homework

import android.view.View
import android.view.ViewGroup
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.SubmitResult

/**
 * 老师布置作业时的题目流程
 */
class HomeworkDoneQuestionAnswer(param: DelegatingComponent, questionId: String?, questionType: String?) :
        HomeworkDoingQuestionAnswer(param, questionId, questionType) {

    override fun trackImpression() {
        super.trackImpression()
        // The parent's trackImpression already calls this overridden method, so this call runs the
        // extended hiding a second time.
        hideTitleAndFloatBarViews(boardContainer)
    }

    override fun findPlaybackResult(): SubmitResult {
        // Delegates straight to buildSubmitResult.
        return buildSubmitResult()
    }

    override fun hideTitleAndFloatBarViews(container: ViewGroup?) {
        super.hideTitleAndFloatBarViews(container)
        if (container != null) {
            // Uses safe calls, so a layout without this id is skipped rather than failing like the
            // parent's non-null lookups.
            container.findViewById<View>(R.id.qa_float_bar_submit)?.visibility = View.GONE
        }
        if (container != null) {
            container.findViewById<View>(R.id.question_board_float_bar)?.visibility = View.GONE
        }

    }
}
