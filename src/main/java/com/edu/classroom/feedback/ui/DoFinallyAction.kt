/*
 * Restores the submit UI when a submission ends: logs, re-enables the submit button, then hides
 * the loading view and stops its animation.
 */
package com.edu.classroom.feedback.ui

import android.view.View
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import io.reactivex.functions.Action

class DoFinallyAction(private val fragment: FeedbackFragment) : Action {
    override fun run() {
        FeedbackLogTag.i("submitProblemV2 doFinally")
        fragment.problemSubmitView?.isEnabled = true
        fragment.submitLoading?.run {
            visibility = View.GONE
            stopAnimation()
        }
    }
}
