/*
 * Exposes the shared animation-set builder under a local name, passing the block through.
 */
package com.bytedance.edu.pony.utils.animation.dsl

import com.edu.daliai.middle.common.tools.animation.dsl.AnimationSet2
import com.edu.daliai.middle.common.tools.animation.dsl.animationSet

fun createAnimation(creation: AnimationSet2.() -> Unit) = animationSet(creation)
