/*
 * Configuration block for a sequence of animations. addAnimation, addWait and addGroup append
 * animators to a list, and AnimatorHandle.start plays that list one after another in a single
 * AnimatorSet, with onStart and onEnd around the whole run. A group is a nested builder whose
 * animators play together in their own set. The duration and interpolator are copied onto each
 * animation when it is added, so they must be set before the addAnimation calls they should
 * affect. Each method first passes its call to PatchProxy.proxy and skips its own body when that
 * reports isSupported.
 */
package com.edu.classroom.base.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ValueAnimatorBuilder {
    /**
     * Children in the order they were added: they play in sequence at the top level and together
     * inside a group.
     */
    private var animators: ArrayList<Animator> = arrayListOf()
    private var onStart: (() -> Unit)? = null
    private var onEnd: (() -> Unit)? = null

    /**
     * Stores the same callback as setOnStart; only one is kept, so the last call of either wins.
     */
    fun onStart(action: () -> Unit) {
        onStart = action
    }

    /**
     * Stores the same callback as setOnEnd; the last call of either wins.
     */
    fun onEnd(action: () -> Unit) {
        onEnd = action
    }

    fun setOnStart(action: () -> Unit) {
        onStart = action
    }

    fun setOnEnd(action: () -> Unit) {
        onEnd = action
    }

    /**
     * -1 means no duration was set; any value of 0 or more, including 0, is applied.
     */
    private var duration = -1L

    private var interpolator: TimeInterpolator? = null

    /**
     * One set per builder, reused by every start and cancel of its handle.
     */
    private var animatorSet = AnimatorSet()

    /**
     * Turns a group builder into one AnimatorSet whose children play together. A duration or
     * interpolator that was set goes onto the set, and AnimatorSet applies it to each child. The
     * callbacks fire once for the whole group.
     */
    private fun buildAnimatorSet(): AnimatorSet {
        val result = PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 4560)
        if(result.isSupported) {
            return result.result as AnimatorSet
        }
        val set = animatorSet
        // applies the builder's duration only when one was set
        if (duration >= 0) {
            set.duration = duration
        }
        interpolator?.let {
            set.interpolator = it
        }
        // A listener is added only when a callback exists, so a group without callbacks carries
        // none.
        if (onStart != null || onEnd != null) {
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    if(PatchProxy.proxy(arrayOf(animation), this,
                                    changeQuickRedirect, false, 4582).isSupported) {
                        return
                    }
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if(PatchProxy.proxy(arrayOf(animation), this,
                                    changeQuickRedirect, false, 4583).isSupported) {
                        return
                    }
                    onEnd?.invoke()
                }
            })
        }
        set.playTogether(animators)
        return set
    }

    private fun playSequentially() {
        if(PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 4561).isSupported) {
            return
        }
        // Cancelling first stops a run still in progress. Animator.cancel then reports
        // onAnimationEnd to the old listeners, so a restart fires the previous onEnd before those
        // listeners are cleared.
        animatorSet.cancel()
        // Clearing the listeners keeps repeated starts from stacking callbacks.
        animatorSet.removeAllListeners()
        if (onStart != null || onEnd != null) {
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    if(PatchProxy.proxy(arrayOf(animation), this,
                                    changeQuickRedirect, false, 4584).isSupported) {
                        return
                    }
                    onStart?.invoke()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if(PatchProxy.proxy(arrayOf(animation), this,
                                    changeQuickRedirect, false, 4585).isSupported) {
                        return
                    }
                    onEnd?.invoke()
                }
            })
        }
        // The top-level set gets no duration or interpolator of its own; each child keeps the
        // timing it was given when it was added.
        animatorSet.playSequentially(animators)
        animatorSet.start()
    }

    private fun cancelSet() {
        if(PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 4562).isSupported) {
            return
        }
        animatorSet.cancel()
    }

    /**
     * Reflects the shared set, which is not running before the first start.
     */
    private val isRunning: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4565)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return animatorSet.isRunning
        }

    /**
     * Affects only addAnimation calls made after it. In a group it also goes onto the whole set
     * once the group's block has run.
     */
    fun setDuration(long: Long) {
        this.duration = long
    }

    /**
     * Follows the same timing rule as setDuration.
     */
    fun setInterpolator(interpolator: TimeInterpolator?) {
        this.interpolator = interpolator
    }

    /**
     * A wait is a 0-to-1 float animator with no listener, so it only fills time between its
     * neighbours; the builder's duration and interpolator never touch it.
     */
    fun addWait(ms: Long) {
        if(PatchProxy.proxy(arrayOf(ms), this,
                        changeQuickRedirect, false, 4566).isSupported) {
            return
        }
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = ms
        animators.add(valueAnimator)
    }

    fun addAnimation(anim: ViewAnimatorBuilder.() -> Unit) {
        if(PatchProxy.proxy(arrayOf(anim), this,
                        changeQuickRedirect, false, 4567).isSupported) {
            return
        }
        // Example: setDuration(300) followed by addAnimation gives that animation 300 ms; in the
        // reverse order the animation keeps whatever duration the built animator already had.
        ViewAnimatorBuilder()
                .apply(anim)
                .build()
                .also {
                    if (duration >= 0) {
                        it.duration = duration
                    }
                    interpolator?.let { interp ->
                        it.interpolator = interp
                    }
                }
                .let {
                    animators.add(it)
                }
    }

    fun addGroup(init: ValueAnimatorBuilder.() -> Unit) {
        if(PatchProxy.proxy(arrayOf(init), this,
                        changeQuickRedirect, false, 4568).isSupported) {
            return
        }
        // The nested builder starts empty and inherits none of the outer duration, interpolator or
        // callbacks.
        ValueAnimatorBuilder()
                .apply(init)
                .buildAnimatorSet()
                .let {
                    animators.add(it)
                }
    }

    /**
     * Returned by AnimatorFactory.createHandle; each method forwards to the wrapped builder's
     * private members.
     */
    class AnimatorHandle(private val animator: ValueAnimatorBuilder) {

        fun start(): AnimatorHandle {
            val result = PatchProxy.proxy(arrayOf(), this,
                            changeQuickRedirect, false, 4574)
            if(result.isSupported) {
                return result.result as AnimatorHandle
            }
            // Rebuilds the sequence on the shared set and starts it, returning this so calls can
            // be chained.
            animator.playSequentially()
            return this
        }

        fun cancel() {
            if(PatchProxy.proxy(arrayOf(), this,
                            changeQuickRedirect, false, 4575).isSupported) {
                return
            }
            // Cancelling a started set also ends it, which fires onEnd when an end callback was
            // given.
            animator.cancelSet()
        }

        fun isRunning(): Boolean {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4578)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return animator.isRunning
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
