/*
 * Builds a short animation on the envelope's tap view: its alpha is animated linearly over 100 ms,
 * and when the builder's sequence ends, the tap view's own running animation is cancelled.
 */
package com.edu.classroom.envelope.batter.view

import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class FadeAndHideSequence(private val envelope: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // When the Robust proxy reports this call as supported, the method returns before anything
        // is added to the builder, so neither the alpha step nor the end callback is registered.
        if (PatchProxy.proxy(arrayOf(builder), this, changeQuickRedirect, false, 9147).isSupported) {
            return
        }
        with(builder) {
            addAnimation {
                setTargets(listOf(envelope.tapView))
                animateAlpha()
                interpolator = LinearInterpolator()
                duration = 100
            }
            setOnEnd { envelope.tapView.cancelAnimation() }
        }

    }
}
