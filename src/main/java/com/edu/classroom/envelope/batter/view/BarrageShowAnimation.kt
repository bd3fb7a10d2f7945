/*
 * Supplies only a start action to a ViewAnimatorBuilder and sets no targets, properties or
 * duration. When the animation starts, the action stops the clickEffectView and ball animations on
 * the view held by the outer BarrageSequence. It then logs whether a listener is attached and
 * calls onReset on it.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  弹窗rain弹出动画
 */
internal class BarrageShowAnimation(private val outer: BarrageSequence) :
    (ViewAnimatorBuilder) -> Unit {

    override fun invoke(animator: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 9171).isSupported) {
            return
        }
        animator.setStartAction(startAction@{
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9172).isSupported) {
                return@startAction
            }
            outer.view.clickEffectView.cancelAnimation()
            outer.view.ball.cancelAnimation()
            // The logged value is true when batterViewListener is null, and in that case the ?.
            // call on the next line skips onReset.
            EnvelopeLogger.i("batter_envelope_view: onShowBarrage callback to ui ${outer.view.batterViewListener == null}")
            outer.view.batterViewListener?.onReset()
        })
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
