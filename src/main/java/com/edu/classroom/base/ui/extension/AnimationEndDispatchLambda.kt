/*
 * Forwards the group's end event to the animationEnd callback held two levels up.
 */
package com.edu.classroom.base.ui.extension

class AnimationEndDispatchLambda(
    val parent: AnimatorSetConfigLambda
) : () -> Unit {

    override fun invoke() {
        parent.parent.animationEnd()
    }
}
