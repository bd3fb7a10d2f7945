/*
 * Re-exports two shared animator builders. createTransition forwards to animator, while
 * createTransitionGroup forwards to animatorAndStart instead.
 */
package com.bytedance.edu.pony.utils.animation.dsl

import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder
import com.edu.daliai.middle.common.tools.animation.dsl.animator
import com.edu.daliai.middle.common.tools.animation.dsl.animatorAndStart

fun createTransition(creation: AnimatorBuilder.() -> Unit) = animator(creation)
fun createTransitionGroup(creation: AnimatorBuilder.() -> Unit) = animatorAndStart(creation)
