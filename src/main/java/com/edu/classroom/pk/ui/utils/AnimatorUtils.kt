/*
 * Builds preconfigured but unstarted animators for a view's translation, alpha and scale, so
 * callers must still call start() or put them in an AnimatorSet. Translation and scale both go
 * through floatValueAnimator, which turns each animated float into view property writes inside an
 * update listener. Alpha instead uses an ObjectAnimator on the named property.
 */
package com.edu.classroom.pk.ui.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

fun translateAnimator(
    view: View,
    dx: Float,
    dy: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long = 0L
): ValueAnimator {
    // The start offsets are read when the animator is built, not when it starts, so the motion is
    // relative to that moment: with translationX 10 and dx 50, x runs from 10 to 60.
    val startX = view.getTranslationX()
    val startY = view.getTranslationY()
    return floatValueAnimator(0f, 1f, duration, interpolator, startDelay) {
        view.setTranslationX(startX + dx * it)
        view.setTranslationY(startY + dy * it)
    }
}

fun alphaAnimator(
    view: View,
    from: Float,
    to: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long = 0L
): ObjectAnimator {
    // The "alpha" property name is resolved to the view's setAlpha setter.
    val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
    animator.duration = duration
    animator.interpolator = interpolator
    animator.startDelay = startDelay
    return animator
}

fun scaleAnimator(
    view: View,
    from: Float,
    to: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long = 0
): Animator {
    // Both axes get the same value, so the scale is always uniform.
    return floatValueAnimator(from, to, duration, interpolator, startDelay) {
        view.scaleX = it
        view.scaleY = it
    }
}

fun floatValueAnimator(
    start: Float,
    end: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long = 0L,
    onUpdate: ((Float) -> Unit)? = null
): ValueAnimator {
    val animator = ValueAnimator.ofFloat(start, end)
    animator.duration = duration
    // A null interpolator makes ValueAnimator fall back to linear timing.
    animator.interpolator = interpolator
    animator.startDelay = startDelay
    animator.addUpdateListener {
        // The cast holds because ofFloat always produces Float values.
        val value = it.animatedValue as Float
        onUpdate?.invoke(value)
    }
    return animator
}
