/*
 * Holds the settings for a scale, a fade and an optional dialog dim. When invoked on a value
 * builder, it adds one animation group configured from these settings.
 */
package com.edu.classroom.base.ui.extension

import android.app.Dialog
import android.view.View

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

class AnimatorSetBuilderLambda(
    val targetView: View,
    val startScale: Float,
    val endScale: Float,
    val factor: Float,
    val scaleDuration: Long,
    val startAlpha: Float,
    val endAlpha: Float,
    val alphaDuration: Long,
    val dialog: Dialog?,
    val startDim: Float,
    val endDim: Float,
    val dimDuration: Long,
    val animationEnd: () -> Unit
) : (ValueAnimatorBuilder) -> Unit {

    override fun invoke(valueBuilder: ValueAnimatorBuilder) {
        // The group and its child steps read these fields back through their parent references.
        valueBuilder.addGroup(AnimatorSetConfigLambda(this))
    }
}
