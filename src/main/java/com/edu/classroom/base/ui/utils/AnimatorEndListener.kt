package com.edu.classroom.base.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An animator listener for callers that only act when the animation ends.
 */
abstract class AnimatorEndListener : AnimatorListenerAdapter() {
    abstract override fun onAnimationEnd(animation: Animator)
}
