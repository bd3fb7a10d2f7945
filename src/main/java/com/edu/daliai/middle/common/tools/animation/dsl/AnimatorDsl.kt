/*
 * Configure an AnimatorBuilder, then attach listeners set in the block; the second function also
 * starts it.
 */
package com.edu.daliai.middle.common.tools.animation.dsl

fun animator(creation: AnimatorBuilder.() -> Unit) =
    AnimatorBuilder().apply {
        creation()
        this.attachListeners()
    }

fun animatorAndStart(creation: AnimatorBuilder.() -> Unit) =
    AnimatorBuilder().apply {
        creation()
        this.attachListeners()
        this.start()
    }
