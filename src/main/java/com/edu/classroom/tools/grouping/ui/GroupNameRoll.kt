package com.edu.classroom.tools.grouping.ui

import android.animation.ValueAnimator
import android.widget.TextView

/**
 * Rolls the title through the given names, one after another, and stops on the last one (the
 * caller puts the student's own group last).
 */
fun TextView.playAnimation(names: List<String>): ValueAnimator {
    val animator = ValueAnimator.ofInt(0, names.size - 1)
    animator.duration = 120L * names.size
    animator.addUpdateListener {
        text = names.getOrNull(it.animatedValue as Int) ?: ""
    }
    animator.start()
    return animator
}
