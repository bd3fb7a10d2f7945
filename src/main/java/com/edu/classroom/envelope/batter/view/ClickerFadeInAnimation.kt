/*
 * Configures a 100 ms linear fade of tapView from alpha 0 to 1. Its start action first rewinds and
 * restarts tapView's own animation, so the hand plays from its first frame while it fades in.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  红包点击小手渐显动画
 */
internal class ClickerFadeInAnimation(private val outer: ClickerSequence) :
    (ViewAnimatorBuilder) -> Unit {

    override fun invoke(animator: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 9167).isSupported) {
            return
        }
        animator.setStartAction({
            // This start action wraps its work in a negated check instead of returning early, with
            // the same effect as the others.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    9168
                ).isSupported
            ) {
                outer.view.tapView.cancelAnimation()
                // Setting progress back to 0 after cancelAnimation makes playAnimation begin from
                // the start rather than from where an earlier run stopped.
                outer.view.tapView.progress = 0f
                // The view is made visible before the alpha animation runs, so the fade from 0 to
                // 1 is actually seen.
                outer.view.tapView.visibility = View.VISIBLE
                outer.view.tapView.playAnimation()
            }
        })
        animator.setTargets(listOf(outer.view.tapView))
        animator.animateAlpha(floatArrayOf(0f, 1f))
        animator.setInterpolator(LinearInterpolator())
        animator.setDuration(100)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
