/*
 * Builds the tap-hint timeline: after a 3802 ms wait it fades out the count toast and fades in the
 * tapping hand. When the builder ends, it hides the masks and tells the listener to start. Each
 * step receives this sequence so it can reach the shared view.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  红包点击小手时间线
 */
internal class ClickerSequence(val view: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 9164).isSupported) {
            return
        }
        builder.run {
            // 3802 ms is 3000 ms longer than the 802 ms wait in ToastShowSequence. If both start
            // together, the toast stays up for 3000 ms after its wait before fading.
            addWait(3802L)
            // 点击次数Toast的透明度动画以及计数View的隐藏
            addAnimation(ClickerFadeOutAnimation(this@ClickerSequence))
            // 显示红包点击小手, 并开始动画
            addAnimation(ClickerFadeInAnimation(this@ClickerSequence))
            // 隐藏遮罩并通知UI开始点击
            onEnd(ClickerHideAction(this@ClickerSequence))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
