/*
 * Delayed hide step: stops the running hideClickerAnimation, if any, then stores the animator from
 * getHideClicker in its place and starts it.
 */
package com.edu.classroom.envelope.batter.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class HideRunnable(private val delayedHideAction: DelayedHideAction) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9179).isSupported) {
            return
        }
        val hbResultTextLine2 = delayedHideAction.animationSequenceConfigurer.batterEnvelopeView.hideClickerAnimation
        // Cancelling first keeps the old and new hide animations from driving the same views at
        // the same time.
        if (hbResultTextLine2.isRunning()) {
            hbResultTextLine2.cancel()
        }
        delayedHideAction.animationSequenceConfigurer.batterEnvelopeView.hideClickerAnimation = delayedHideAction.animationSequenceConfigurer.batterEnvelopeView.getHideClicker()
        delayedHideAction.animationSequenceConfigurer.batterEnvelopeView.hideClickerAnimation.start()
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
