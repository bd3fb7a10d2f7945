/*
 * Start action of BatterShakeSetup. It makes the honor view fully opaque and loads
 * envelopeView.avatarUrl into it before the shake steps run.
 */
package com.edu.classroom.envelope.batter.view

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ResetImageAction(private val setup: BatterShakeSetup) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9181).isSupported) {
            return
        }
        // Alpha is restored here because the sequence's last step animates it, and that value
        // would otherwise persist into the next run.
        setup.envelopeView.honor.alpha = 1f
        setup.envelopeView.honor.setImageURI(setup.envelopeView.avatarUrl)
    }
}
