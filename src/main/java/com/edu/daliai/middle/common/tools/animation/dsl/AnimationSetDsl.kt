/*
 * Builds an AnimationSet2 from a block, then registers its listeners.
 */
package com.edu.daliai.middle.common.tools.animation.dsl

fun animationSet(
    creation: AnimationSet2.() -> Unit
): AnimationSet2 = with(AnimationSet2()) {
    creation()
    attachListeners()
    this
}
