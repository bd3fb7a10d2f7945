/*
 * Contract for running add and remove animations on a holder, with overloads taking a listener to
 * receive the animation's events.
 */
package com.edu.ai.middle.study.animators

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface ItemAnimationHandler {
    fun animateAdd(holder: RecyclerView.ViewHolder)
    fun animateAdd(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
    fun animateRemove(holder: RecyclerView.ViewHolder)
    fun animateRemove(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener?)
}
