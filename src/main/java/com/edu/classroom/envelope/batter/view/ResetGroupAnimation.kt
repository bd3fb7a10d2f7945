/*
 * Fills the group that ResetAnimationSet creates with two animations on envelope. The first is a
 * 642 ms scale from 0 to 1 with ElasticOutInterpolator(0.826). The second is a 200 ms linear alpha
 * fade from 0 to 1.
 */
package com.edu.classroom.envelope.batter.view

import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ResetGroupAnimation(private val outer: ResetAnimationSet) :
    (ValueAnimatorBuilder) -> Unit {

    override fun invoke(builder: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(builder), this, changeQuickRedirect, false, 9157).isSupported) {
            return
        }
        // Inside this lambda, this is the animator being configured, which is why it goes to
        // PatchProxy and the setters are called without a qualifier.
        builder.addAnimation {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 9158).isSupported) {
                return@addAnimation
            }
            setTargets(listOf(outer.view.envelope))
            animateScale(floatArrayOf(0f, 1f))
            // These are the same interpolator and 642 ms duration that ToastShowAnimation uses for
            // the toast, so both pop in with the same motion.
            setInterpolator(ElasticOutInterpolator(0.826f))
            setDuration(642)
        }
        builder.addAnimation {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 9159).isSupported) {
                return@addAnimation
            }
            setTargets(listOf(outer.view.envelope))
            // The fade is shorter than the scale. If the two run together, the envelope is fully
            // opaque after 200 ms while it is still growing.
            animateAlpha(floatArrayOf(0f, 1f))
            setInterpolator(LinearInterpolator())
            setDuration(200)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
