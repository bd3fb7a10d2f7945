/*
 * Makes hbClickerWrapper visible on the view held by the given AnimationSequenceConfigurer. As a
 * no-argument function, it can be passed to a builder as a start or end action.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class HbClickerShowAction(private val outer: AnimationSequenceConfigurer) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9174).isSupported) {
            return
        }
        outer.batterEnvelopeView.hbClickerWrapper.visibility = View.VISIBLE
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
