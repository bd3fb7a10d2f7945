/*
 * Maps an integer animated value onto a view's alpha: below 400 the view is hidden, then it fades
 * in, holds at full opacity and fades out.
 */
package com.edu.classroom.teach.component.mask

import android.animation.ValueAnimator
import android.view.View

internal class AlphaUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Int values, otherwise this cast throws.
        val handler = animator.animatedValue as Int
        // Fade in, hold fully visible, then fade out across the animated value range.
        view.alpha = when {
            // Example: 525 gives (525 - 400) / 250 = 0.5.
            handler in 400..649 -> {
                (handler - 400) / 250f
            }
            handler in 650..749 -> {
                1f
            }
            handler >= 750 -> {
                // Example: 925 gives 1 - 175 / 350 = 0.5.
                1 - (handler - 750) / 350f
            }
            else -> {
                0f
            }
        }
    }

}
