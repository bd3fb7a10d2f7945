/*
 * Configures a ValueAnimatorBuilder for the button-press effect. A start action shows the click
 * effect and replaces the button-up animation. Three 40 ms Y-translation steps, separated by 10 ms
 * waits, then move the button, mask and ball views. An end action starts the new button-up
 * animation.
 */
package com.edu.classroom.envelope.batter.view

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BatterAnimationSetup(val envelopeView: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // When a Robust patch installed through changeQuickRedirect handles this call, invoke
        // returns at once and registers nothing on the builder.
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect,
                false, 9136).isSupported) {
            return
        }
        // Every action receives this setup and reaches envelopeView through it. The add calls
        // register the steps in the order written.
        builder.setOnStart(ShowAndRestartAction(this))
        builder.addAnimation(ScaleInAction(this))
        builder.addWait(10)
        builder.addAnimation(ScaleOutFirstAction(this))
        builder.addWait(10)
        builder.addAnimation(ScaleOutSecondAction(this))
        builder.setOnEnd(StopAnimationAction(this))
    }
}
