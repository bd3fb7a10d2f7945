/*
 * Adds the two move-in animations of the batter envelope's show group, each lasting 150 ms with a
 * linear interpolator. The first fades hbClicker1 and moves it along Y from 0 to the value n.a
 * gives for -38 on the view's context. The second scales hbClicker1, the result views and the
 * avatar from 0 to 1.
 */
package com.edu.classroom.envelope.batter.view

import android.view.animation.LinearInterpolator
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class MoveInAnimationConfigurer(private val animationSequenceConfigurer: AnimationSequenceConfigurer) : Function1<ValueAnimatorBuilder, Unit> {
    override fun invoke(data: ValueAnimatorBuilder) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 9175).isSupported) {
            return
        }
        data.addAnimation {
            if (PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 9176).isSupported) {
                return@addAnimation
            }
            // Only hbClicker1 fades and rises; the result views are not moved.
            this.setTargets(listOf(animationSequenceConfigurer.batterEnvelopeView.hbClicker1))
            this.animateAlpha()
            this.animateTranslationY(0.toFloat(), n.a(animationSequenceConfigurer.batterEnvelopeView.context, -38.0f))
            this.duration = 150L
            this.interpolator = LinearInterpolator()
        }
        data.addAnimation {
            if (PatchProxy.proxy(arrayOf<Any>(this), this, changeQuickRedirect, false, 9177).isSupported) {
                return@addAnimation
            }
            // hbClicker1 appears in both animations, so it is scaled as well as faded and moved.
            this.setTargets(listOf(animationSequenceConfigurer.batterEnvelopeView.hbClicker1, animationSequenceConfigurer.batterEnvelopeView.envelopeResult, animationSequenceConfigurer.batterEnvelopeView.hbResultBg, animationSequenceConfigurer.batterEnvelopeView.hbResultBody, animationSequenceConfigurer.batterEnvelopeView.avatar))
            // Starting from 0 means the views grow from nothing to full size.
            this.animateScale(0.toFloat(), 1.toFloat())
            this.duration = 150L
            this.interpolator = LinearInterpolator()
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
