/*
 * Fills one animation group with a scale and a fade of the target view, a dim step when a dialog
 * exists, and the end callback.
 */
package com.edu.classroom.base.ui.extension

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

class AnimatorSetConfigLambda(
    val parent: AnimatorSetBuilderLambda
) : (ValueAnimatorBuilder) -> Unit {

    override fun invoke(valueBuilder: ValueAnimatorBuilder) {
        valueBuilder.addAnimation(ScaleAnimatorConfigLambda(this))

        valueBuilder.addAnimation(AlphaAnimatorConfigLambda(this))

        // With a null dialog, no dim step is added, but the scale and fade still run.
        parent.dialog?.let {
            valueBuilder.addAnimation(DimAnimatorConfigLambda(it, this, valueBuilder))
        }
        valueBuilder.setOnEnd(AnimationEndDispatchLambda(this))
    }
}
