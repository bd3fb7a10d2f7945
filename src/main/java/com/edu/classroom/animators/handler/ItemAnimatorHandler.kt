/*
 * Declares add and remove animations for a RecyclerView ViewHolder, each in a plain form and in a
 * form that also takes an Animator.AnimatorListener.
 */
package com.edu.classroom.animators.handler

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface ItemAnimatorHandler {
    fun animateAdd(holder: RecyclerView.ViewHolder)
    fun animateRemove(holder: RecyclerView.ViewHolder)
    fun animateAddWithListener(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
    fun animateRemoveWithListener(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
