/*
 * Builds the barrage timeline on a ValueAnimatorBuilder: it waits 500 ms, then runs
 * BarrageShowAnimation. That animation's start action stops the click effect and ball animations
 * and asks the listener to reset.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  弹窗rain弹出动画时间线
 */
internal class BarrageSequence(val view: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 9170).isSupported) {
            return
        }
        builder.run {
            addWait(500L)

            // Passing this sequence lets the animation reach the shared BatterEnvelopeView through
            // outer.view.
            addAnimation(BarrageShowAnimation(this@BarrageSequence))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
