/*
 * Groups child animations in one AnimatorSet. Children are added through addAnimation and linked
 * with the infix with, which records play-together steps in the set; start and reverse use a flag
 * so that children are reversed at most once between starts.
 */
package com.edu.daliai.middle.common.tools.animation.dsl

import android.animation.Animator
import android.animation.AnimatorSet

/**
 * @Description 动画集合的等效实现
 */

class AnimationSet2 : AnimationBase() {

    private val children = lazy { mutableListOf<AnimationBase>() }

    private var animator: Animator = AnimatorSet()

    private var reversed = false

    override fun getAnimator() = animator

    private fun getChildren() = children.value

    private val animatorSet: AnimatorSet
        get() = getAnimator() as AnimatorSet

    /**
     * The child is kept in the list but plays only when it is linked with with() or is the sole
     * child.
     */
    fun addAnimation(animCreation: AnimatorBuilder.() -> Unit): AnimationBase {
        val child = AnimatorBuilder()
        animCreation(child)
        child.attachListeners()
        getChildren().add(child)
        return child
    }

    fun start() {
        if (animatorSet.isRunning) {
            return
        }
        if (reversed) {
            getChildren().forEach { it.reverse() }
        }
        // A lone child has no with() pairing, so it is put into the set here.
        if (getChildren().size == 1) {
            animatorSet.play(getChildren().first().getAnimator())
        }
        animatorSet.start()
        reversed = false
    }

    override fun reverse() {
        if (animatorSet.isRunning) {
            return
        }
        if (!reversed) {
            getChildren().forEach { it.reverse() }
        }
        reversed = true

    }

    fun cancel() {
        animatorSet.cancel()
    }

    /**
     * Returns b, so a with b with c pairs c with b, not with a.
     */
    fun playWith(a: AnimationBase, b: AnimationBase): AnimationBase {
        val builder = a.getBuilder()
        if (builder == null) {
            a.setBuilder(animatorSet.play(a.getAnimator()).with(b.getAnimator()))
        } else {
            builder.with(b.getAnimator())
        }
        return b
    }

    infix fun AnimationBase.with(b: AnimationBase): AnimationBase = playWith(this, b)

}
