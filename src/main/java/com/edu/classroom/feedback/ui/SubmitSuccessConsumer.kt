/*
 * Handles a successful submission if the status view is still valid: it reports the submitted ids
 * and descriptions, closes the feedback UI, resets the drawable and thanks the user.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.feedback.common.log.FeedbackLogTag
import com.edu.daliai.middle.R
import io.reactivex.functions.Consumer

class SubmitSuccessConsumer(
        private val fragment: FeedbackFragment,
        private val idWithDescription: List<Pair<Int, String>>

) : Consumer<String> {
    override fun accept(it: String) {
        showSubmitResult(it)
    }
    private fun showSubmitResult(it: String) {
        FeedbackLogTag.i("submitProblemV2 Consumer ${fragment.mStatusViewValid} $it")
        // The response is logged before this check, so it is recorded even when the view can no
        // longer be updated.
        if (!fragment.mStatusViewValid) {
            return
        }
        fragment.onSubmitProblemEvent(idWithDescription)
        fragment.handleClose()
        // Level 0 is the success state; SubmitErrorConsumer sets 1 on failure.
        fragment.problemSubmitView?.drawable?.level = 0
        // The thank-you toast is skipped when the fragment is detached and has no context.
        fragment.context?.let { context ->
            fragment.showToast(context.getString(R.string.thank_feedback))
        }
    }
}
