/*
 * Handles a failed submission once the status view is still valid: it marks the submit drawable
 * with level 1, then shows either the server's message or a generic toast.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import io.reactivex.functions.Consumer

class SubmitErrorConsumer(private val fragment: FeedbackFragment) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        handleSubmitError(it)
    }
    private fun handleSubmitError(throwable: Throwable) {
        FeedbackLogTag.e("submitProblemV2 throwable ${fragment.mStatusViewValid} $throwable")
        // The error is logged before this check, so it is recorded even when the view can no
        // longer be updated.
        if (!fragment.mStatusViewValid) {
            return
        }
        fragment.problemSubmitView?.drawable?.level = 1
        when {
            // Server errors show their own message only if it is non-empty, then call
            // monitorClassFeedback(1, 0); any other throwable gets showMyToast.
            throwable is ApiServerException -> {
                if (!throwable.message.isNullOrEmpty()) fragment.showToast(throwable.message ?: "")
                fragment.monitorClassFeedback(1, 0)
            }
            else -> fragment.showMyToast()
        }
    }
}
