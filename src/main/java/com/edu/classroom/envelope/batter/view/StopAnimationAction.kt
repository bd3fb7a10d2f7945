/*
 * End action of BatterAnimationSetup. It starts the button-up animation that ShowAndRestartAction
 * created at the start of the same sequence.
 */
package com.edu.classroom.envelope.batter.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StopAnimationAction(private val setup: BatterAnimationSetup) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9142).isSupported) {
            return
        }
        setup.envelopeView.buttonUpAnimation.start()
    }
}
