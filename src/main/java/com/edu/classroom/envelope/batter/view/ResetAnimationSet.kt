/*
 * Sets up the reset animation on a ValueAnimatorBuilder. ResetViewsAction is registered as the
 * builder's start action, and ResetGroupAnimation adds the envelope's pop-in animations as a
 * group.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ResetAnimationSet(val view: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 9155).isSupported) {
            return
        }
        builder.onStart(ResetViewsAction(view))
        // Passing this lets the group reach the same view through outer.view.
        builder.addGroup(ResetGroupAnimation(this))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
