/*
 * Adds a 400 ms pause and then a 200 ms linear alpha animation on the envelope's close button, and
 * makes the button visible only when that animation starts.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class FadeOutSequence(private val envelope: BatterEnvelopeView) :
    (ValueAnimatorBuilder) -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(builder: ValueAnimatorBuilder) {
        // A supported proxy result returns before either the wait or the animation is added.
        if (PatchProxy.proxy(arrayOf(builder), this, changeQuickRedirect, false, 9198).isSupported) {
            return
        }
        with(builder) {
            addWait(400)
            addAnimation {
                // Switching visibility in the start callback, not before the wait, leaves the
                // button at its earlier visibility through the whole 400 ms pause.
                setOnStart { envelope.hbCloseBtn.visibility = View.VISIBLE }
                setTargets(listOf(envelope.hbCloseBtn))
                animateAlpha()
                duration = 200
                interpolator = LinearInterpolator()
            }
        }
    }
}
