package com.edu.daliai.middle.common.tools.animation.dsl

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.Interpolator

/**
 * One ValueAnimator set up through the animation DSL.
 */
class AnimatorBuilder : AnimationBase() {

    private val animator = ValueAnimator()

    private var values = FloatArray(0)

    override fun getAnimator(): Animator = animator

    // Java sees the setters of AnimationBase; these are for Kotlin's property syntax
    var duration: Long
        get() = animator.duration
        @JvmName("duration") set(value) = setDuration2(value)

    var startDelay: Long
        get() = animator.startDelay
        @JvmName("startDelay") set(value) = setStartDelay2(value)

    var interpolator: Interpolator
        get() = animator.interpolator as Interpolator
        @JvmName("interpolator") set(value) = setInterpolator2(value)

    fun setValues(vararg values: Float) {
        this.values = values
        animator.setFloatValues(*values)
    }

    fun values(values: FloatArray) = setValues(*values)

    fun fromToBy(from: Float, to: Float) = setValues(from, to)

    /**
     * Called with the animated value on each frame.
     */
    fun onUpdate(listener: (Any) -> Unit) {
        animator.addUpdateListener { listener(it.animatedValue) }
    }

    fun onEachUpdate(listener: (Any) -> Unit) = onUpdate(listener)

    fun onEnd(listener: (Animator) -> Unit) {
        setEndListener(listener)
    }

    fun start() {
        animator.start()
    }

    fun cancel() {
        animator.cancel()
    }

    /**
     * Plays the values the other way round; a second call restores them.
     */
    override fun reverse() {
        values = values.reversedArray()
        animator.setFloatValues(*values)
    }
}
