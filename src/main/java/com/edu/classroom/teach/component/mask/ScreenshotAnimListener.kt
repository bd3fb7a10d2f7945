/*
 * Tracks the lifecycle of a screenshot view's animation: it shows the view at zero alpha when the
 * animation starts and reports the requested visibility to the fragment when it stops.
 */
package com.edu.classroom.teach.component.mask

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ScreenshotAnimListener(
        private val view: View,
        private val fragment: BaseMaskFragment,
        private val visible: Boolean) : AnimatorListenerAdapter() {

    /**
     * Alpha starts at 0 so that the animation can make the view appear gradually.
     */
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
        view.alpha = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.onScreenshotAnimFinish(visible)
    }

    /**
     * Cancel reports the same result as end, so the fragment hears back however the animation
     * stops.
     */
    override fun onAnimationCancel(animation: Animator) {
        fragment.onScreenshotAnimFinish(visible)
    }

}
