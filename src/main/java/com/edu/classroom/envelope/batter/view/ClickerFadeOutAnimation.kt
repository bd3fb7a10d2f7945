/*
 * Configures a 100 ms linear fade of hbToastView from alpha 1 to 0. At its start it hides
 * lottieCounter, so the counter disappears at once instead of fading with the toast.
 * ClickerSequence runs it before ClickerFadeInAnimation.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  红包点击次数Toast的透明度动画
 */
internal class ClickerFadeOutAnimation(private val outer: ClickerSequence) :
    (ViewAnimatorBuilder) -> Unit {

    override fun invoke(animator: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 9165).isSupported) {
            return
        }
        animator.setStartAction(startAction@{
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9166).isSupported) {
                return@startAction
            }
            // INVISIBLE keeps the counter's layout space, so neighbouring views do not move when
            // it disappears.
            outer.view.lottieCounter.visibility = View.INVISIBLE
        })
        // Only the toast is a target; lottieCounter is hidden by the start action and not
        // animated.
        animator.setTargets(listOf(outer.view.hbToastView))
        animator.animateAlpha(floatArrayOf(1f, 0f))
        animator.setInterpolator(LinearInterpolator())
        animator.setDuration(100)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
