/*
 * End action of RestoreViewsAnimation. It puts the envelope and clock views back to alpha 1 but
 * invisible, ready to be shown again at full opacity.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RestoreViewsEndAction(private val restore: RestoreViewsAnimation) : () -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false,
                9188).isSupported) {
            return
        }
        // Each view's alpha is reset before it is hidden. INVISIBLE keeps the view's layout space,
        // unlike GONE.
        restore.setup.envelopeView.envelope.alpha = 1f
        restore.setup.envelopeView.envelope.visibility = View.INVISIBLE
        restore.setup.envelopeView.clock.alpha = 1f
        restore.setup.envelopeView.clock.visibility = View.INVISIBLE
    }
}
