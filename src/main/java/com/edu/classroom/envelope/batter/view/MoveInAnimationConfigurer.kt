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
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 9176).isSupported) {
                return@addAnimation
            }
            it.setTargets(listOf(animationSequenceConfigurer.batterEnvelopeView.hbClicker1))
            it.animateAlpha()
            it.animateTranslationY(0.toFloat(), n.a(animationSequenceConfigurer.batterEnvelopeView.getContext(), -38.0f))
            it.duration = 150L
            it.interpolator = LinearInterpolator()
        }
        data.addAnimation {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 9177).isSupported) {
                return@addAnimation
            }
            it.setTargets(listOf(animationSequenceConfigurer.batterEnvelopeView.hbClicker1, animationSequenceConfigurer.batterEnvelopeView.getEnvelopeResult(), animationSequenceConfigurer.batterEnvelopeView.getHbResultBg(), animationSequenceConfigurer.batterEnvelopeView.getHbResultBody(), animationSequenceConfigurer.batterEnvelopeView.getAvatar()))
            it.animateScale(0.toFloat(), 1.toFloat())
            it.duration = 150L
            it.interpolator = LinearInterpolator()
        }
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
