/*
 * Wraps RestoreViewsAnimation as a one-step value animator sequence for the given envelope view.
 * It has no waits and no start or end actions of its own.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * envelopeView is public because RestoreViewsAnimation and its end action read it through setup.
 */
class RestoreViewsSetup(val envelopeView: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9186).isSupported) {
            return
        }
        builder.addAnimation(RestoreViewsAnimation(this))
    }
}
