/*
 * Configures the scale step of a group, taking the target view from startScale to endScale over
 * scaleDuration.
 */
package com.edu.classroom.base.ui.extension

import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder

class ScaleAnimatorConfigLambda(
    val parent: AnimatorSetConfigLambda
) : (ViewAnimatorBuilder) -> Unit {

    override fun invoke(viewBuilder: ViewAnimatorBuilder) {
        viewBuilder.setTargets(listOf(
            parent.parent.targetView))
        viewBuilder.animateScale(floatArrayOf(parent.parent.startScale, parent.parent.endScale))
        // factor goes only to the interpolator, so it changes how the scale moves over time, not
        // its start or end values.
        viewBuilder.setInterpolator(ElasticOutInterpolator(parent.parent.factor))
        viewBuilder.setDuration(parent.parent.scaleDuration)
    }
}
