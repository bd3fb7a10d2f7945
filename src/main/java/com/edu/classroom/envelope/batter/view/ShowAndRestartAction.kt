/*
 * Start action of BatterAnimationSetup. It makes the click effect visible and cancels the
 * button-up animation if it is running. It then stores a fresh one from getButtonUpAnimation,
 * which StopAnimationAction starts later.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShowAndRestartAction(private val setup: BatterAnimationSetup) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9137).isSupported) {
            return
        }
        this@ShowAndRestartAction.setup.envelopeView.clickEffectView.visibility =
                View.VISIBLE
        // Cancelling before replacing keeps the old button-up animation from still running while
        // the new press sequence plays.
        if (setup.envelopeView.buttonUpAnimation.isRunning()) {
            setup.envelopeView.buttonUpAnimation.cancel()
        }
        setup.envelopeView.buttonUpAnimation = setup.envelopeView.getButtonUpAnimation()
    }
}
