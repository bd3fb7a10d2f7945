/*
 * Final step of BatterShakeSetup, added after its 750 ms wait. Over 120 ms it animates the alpha
 * of the honor view alone.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FadeOutImageAction(private val setup: BatterShakeSetup) :

    (ViewAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ViewAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9185).isSupported) {
            return
        }
        builder.setTargets(listOf(setup.envelopeView.honor))
        builder.setDuration(120)
        // No alpha range is passed, so the values are whatever animateAlpha() uses by default.
        // ResetImageAction sets alpha back to 1 on the next run.
        builder.animateAlpha()
    }
}
