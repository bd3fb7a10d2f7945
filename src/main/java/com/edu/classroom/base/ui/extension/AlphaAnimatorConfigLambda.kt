/*
 * Configures the fade step of one animation group: a linear change of the target view's alpha
 * between two values.
 */
package com.edu.classroom.base.ui.extension

import android.view.animation.LinearInterpolator

import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder

class AlphaAnimatorConfigLambda(
    val parent: AnimatorSetConfigLambda
) : (ViewAnimatorBuilder) -> Unit {

    override fun invoke(viewBuilder: ViewAnimatorBuilder) {
        // parent.parent is the AnimatorSetBuilderLambda that holds every setting used here.
        viewBuilder.setTargets(listOf(parent.parent.targetView))
        viewBuilder.animateAlpha(floatArrayOf(parent.parent.startAlpha, parent.parent.endAlpha))
        viewBuilder.setInterpolator(LinearInterpolator())
        viewBuilder.setDuration(parent.parent.alphaDuration)
    }
}
