/*
 * Configures the count toast's entrance: a 642 ms scale of hbToastView from 0 to 1 with
 * ElasticOutInterpolator(0.826). ToastShowStart is the start action; it shows the views, starts
 * the counter and sets the scale pivot.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ToastShowAnimation(val outer: ToastShowSequence) :
    (ViewAnimatorBuilder) -> Unit {

    override fun invoke(animator: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 9161).isSupported) {
            return
        }
        // The start action receives this animation so it can reach the view through
        // outer.outer.view.
        animator.setStartAction(ToastShowStart(this))
        animator.setTargets(listOf(outer.view.hbToastView))
        animator.animateScale(floatArrayOf(0f, 1f))
        animator.setInterpolator(ElasticOutInterpolator(0.826f))
        animator.setDuration(642)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
