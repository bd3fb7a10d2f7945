/*
 * Animator listener that sets its view to GONE when the animation ends, only when built with
 * hideOnEnd true, so fade-outs finish hidden.
 */
package com.edu.ai.middle.study.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * AnimatorListener to handle visibility changes during animation
 */
class VisibilityAnimatorListener(
    private val hideOnEnd: Boolean,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        if (hideOnEnd) {
            view.visibility = View.GONE
        }
    }
}
