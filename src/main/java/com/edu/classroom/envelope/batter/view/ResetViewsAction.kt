/*
 * Puts the envelope's child views back into one starting state: the clock, the envelope and the
 * top mask layer become visible, every other listed view becomes invisible, and the ball's
 * progress returns to 0f.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ResetViewsAction(private val envelope: BatterEnvelopeView) :
    () -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        // Skipped entirely when the Robust proxy reports the call as supported.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9156).isSupported) {
            return
        }
        with(envelope) {
            clock.visibility = View.VISIBLE
            // Inside this with block, envelope resolves first to a BatterEnvelopeView member of
            // that name, if one exists, before this action's own field.
            envelope.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps each view's layout space, so hiding views does not
            // shift the others.
            hbMask.visibility = View.INVISIBLE
            hbMaskTopLayer.visibility = View.VISIBLE
            lottieCounter.visibility = View.INVISIBLE
            tapView.visibility = View.INVISIBLE
            hbToastView.visibility = View.INVISIBLE
            clickEffectView.visibility = View.INVISIBLE
            clockView.visibility = View.INVISIBLE
            clockViewRect.visibility = View.INVISIBLE
            clockText.visibility = View.INVISIBLE
            hbResultWrapper.visibility = View.INVISIBLE
            hbResultBody.visibility = View.INVISIBLE
            hbCloseBtn.visibility = View.INVISIBLE
            hbClickerWrapper.visibility = View.INVISIBLE
            splashView.visibility = View.INVISIBLE
            ball.progress = 0f
        }
    }
}
