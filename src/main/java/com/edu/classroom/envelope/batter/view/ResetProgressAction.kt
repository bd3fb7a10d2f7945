/*
 * Start action of ScaleInAction. It restarts the click effect animation from its first frame each
 * time the press sequence begins.
 */
package com.edu.classroom.envelope.batter.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ResetProgressAction(private val scaleIn: ScaleInAction) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9139).isSupported) {
            return
        }
        // The order is cancel, set progress to 0, then play. This way a quick repeat press
        // restarts the effect instead of continuing from where it was.
        scaleIn.setup.envelopeView.clickEffectView.cancelAnimation()
        scaleIn.setup.envelopeView.clickEffectView.progress = 0f
        scaleIn.setup.envelopeView.clickEffectView.playAnimation()
    }
}
