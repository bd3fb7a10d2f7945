/*
 * Builds the toast timeline: a wait of 802 ms, then ToastShowAnimation on hbToastView. The later
 * fade-out of the same toast is timed separately, by the 3802 ms wait in ClickerSequence.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  红包点击次数Toast展示动画时间线
 */
internal class ToastShowSequence(val view: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 9160).isSupported) {
            return
        }
        builder.run {
            addWait(802L)
            addAnimation(ToastShowAnimation(this@ToastShowSequence))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
