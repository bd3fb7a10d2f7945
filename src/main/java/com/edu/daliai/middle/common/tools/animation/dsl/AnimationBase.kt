/*
 * Base for the animation DSL: subclasses supply the Animator through getAnimator, and duration,
 * interpolator and start delay are written straight onto it. Lambda listeners live in fields and
 * fire only after attachListeners registers a forwarding AnimatorListener, which the DSL builders
 * call once their configuration block has run. The stored AnimatorSet.Builder lets AnimationSet2
 * chain further with() calls onto one play step.
 */
package com.edu.daliai.middle.common.tools.animation.dsl

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.animation.Interpolator

/**
 * @Description 动画基类
 */

abstract class AnimationBase {

    private var cancelListener: ((Animator) -> Unit)? = null

    private var startListener: ((Animator) -> Unit)? = null

    /**
     * Set by AnimationSet2.playWith on the first pairing so later pairings join the same play
     * step.
     */
    private var builder: AnimatorSet.Builder? = null

    private var endListener: ((Animator) -> Unit)? = null

    private var repeatListener: ((Animator) -> Unit)? = null

    fun setBuilder(builder: AnimatorSet.Builder?) {
        this.builder = builder
    }

    fun getBuilder() = builder

    /**
     * Reads each listener field when the event fires, so listeners assigned after this call still
     * take effect.
     */
    fun attachListeners() {
        getAnimator().addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                val anim = animation ?: return
                repeatListener?.invoke(anim)
            }

            override fun onAnimationEnd(animation: Animator) {
                val anim = animation ?: return
                endListener?.invoke(anim)
            }

            override fun onAnimationCancel(animation: Animator) {
                val anim = animation ?: return
                cancelListener?.invoke(anim)
            }

            override fun onAnimationStart(animation: Animator) {
                val anim = animation ?: return
                startListener?.invoke(anim)
            }
        })
    }

    abstract fun reverse()

    /**
     * Every setter below writes through this, so it must return the same instance on each call.
     */
    abstract fun getAnimator(): Animator

    /**
     * Java callers see setDuration; Kotlin callers use setDuration2.
     */
    @JvmName("setDuration")
    fun setDuration2(duration: Long) {
        getAnimator().duration = duration
    }

    @JvmName("setInterpolator")
    fun setInterpolator2(interpolator: Interpolator) {
        getAnimator().interpolator = interpolator
    }

    @JvmName("setStartDelay")
    fun setStartDelay2(delay: Long) {
        getAnimator().startDelay = delay
    }

    fun getRepeatListener() = repeatListener

    fun setEndListener(listener: ((Animator) -> Unit)?) {
        this.endListener = listener
    }

    fun getEndListener() = endListener

    fun getCancelListener() = cancelListener

    fun getStartListener() = startListener
}
