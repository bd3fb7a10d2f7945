/*
 * Builds the group that BatterShakeSetup adds before its 750 ms wait. It contains a 100 ms left
 * step that scales and moves the honor view, followed by a 200 ms right step.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * setup is public because both shake steps read envelopeView through shake.setup.
 */
class ShakeAnimationSetup(val setup: BatterShakeSetup) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9182).isSupported) {
            return
        }
        builder.addAnimation(ShakeLeftAction(this))
        builder.addAnimation(ShakeRightAction(this))
    }
}
