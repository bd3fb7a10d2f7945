/*
 * Returns an item view to its untransformed state: full opacity, unit scale, no translation or
 * rotation, pivots centred on its measured size, and no interpolator or start delay left on its
 * property animator.
 */
package com.edu.ai.middle.study.animators

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmStatic

object ViewResetter {
    @JvmStatic
    fun resetViewState(v: View) {
        v.alpha = 1F
        v.scaleY = 1F
        v.scaleX = 1F
        v.translationY = 0F
        v.translationX = 0F
        v.rotation = 0F
        v.rotationY = 0F
        v.rotationX = 0F
        v.pivotY = v.measuredHeight / 2f
        v.pivotX = v.measuredWidth / 2f
        v.animate()
            .setInterpolator(null)
            .setStartDelay(0)

        // A view group with exactly one child also resets that child, whose pivot is centred using
        // the parent's measured size rather than its own.
        if (v is ViewGroup && v.childCount == 1) {
            val target: View = v.getChildAt(0)
            target.alpha = 1F
            target.scaleY = 1F
            target.scaleX = 1F
            target.translationY = 0F
            target.translationX = 0F
            target.rotation = 0F
            target.rotationY = 0F
            target.rotationX = 0F
            target.pivotY = v.measuredHeight / 2f
            target.pivotX = v.measuredWidth / 2f
            target.animate()
                .setInterpolator(null)
                .setStartDelay(0)
        }
    }
}
