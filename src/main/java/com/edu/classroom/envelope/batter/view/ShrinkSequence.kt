/*
 * Adds one group that animates the clicker wrapper's alpha and its vertical offset, both linearly
 * over 150 ms, and hides the wrapper once the builder's sequence ends.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import android.view.animation.LinearInterpolator
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ShrinkSequence(private val envelope: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // A supported proxy result returns before the group or end callback is added.
        if (PatchProxy.proxy(arrayOf(builder), this, changeQuickRedirect, false, 9150).isSupported) {
            return
        }
        with(builder) {
            addGroup {
                addAnimation {
                    setTargets(listOf(envelope.hbClickerWrapper))
                    animateAlpha()
                    duration = 150
                    interpolator = LinearInterpolator()
                }
                addAnimation {
                    setTargets(listOf(envelope.hbClickerWrapper))
                    // The end value is the start value plus a second call with the same arguments,
                    // so the wrapper travels from one such offset to the sum of two.
                    animateTranslationY(n.a(envelope.context, -38f), n.a(envelope.context, -38f) + n.a(envelope.context, -38f))
                    duration = 150
                    interpolator = LinearInterpolator()
                }
            }
            // INVISIBLE keeps the wrapper's layout space while removing it from view after both
            // animations.
            setOnEnd { envelope.hbClickerWrapper.visibility = View.INVISIBLE }
        }
    }
}
