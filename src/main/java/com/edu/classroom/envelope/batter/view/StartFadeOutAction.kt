/*
 * Start action of FadeOutAnimation. It shows the star view and plays its animation from the first
 * frame. It also registers a FadeOutEndListener that hides the star when that animation ends.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StartFadeOutAction(val animation: FadeOutAnimation) :
    () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9191).isSupported) {
            return
        }
        animation.setup.envelopeView.star.visibility = View.VISIBLE
        // Cancelling and setting progress to 0 before playing makes a star still running from an
        // earlier call restart at frame zero.
        animation.setup.envelopeView.star.cancelAnimation()
        animation.setup.envelopeView.star.progress = 0f
        animation.setup.envelopeView.star.playAnimation()
        animation.setup.envelopeView.star.addAnimatorListener(FadeOutEndListener(this))
    }
}
