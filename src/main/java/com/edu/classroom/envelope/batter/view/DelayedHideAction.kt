/*
 * Runs when the show sequence ends and schedules a HideRunnable to run 1500 ms later on the
 * envelope view's handler.
 */
package com.edu.classroom.envelope.batter.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class DelayedHideAction(val animationSequenceConfigurer: AnimationSequenceConfigurer) : Function0<Unit> {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9178).isSupported) {
            return
        }
        // Passing null drops every pending callback and message, so after a replay only the newest
        // hide is left waiting.
        animationSequenceConfigurer.batterEnvelopeView.handler.removeCallbacksAndMessages(null)
        animationSequenceConfigurer.batterEnvelopeView.handler.postDelayed(HideRunnable(this), 1500L)
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
