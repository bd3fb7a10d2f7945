/*
 * Configures the dim step of a group. It moves the dialog's dim amount between startDim and endDim
 * at constant speed over dimDuration.
 */
package com.edu.classroom.base.ui.extension

import android.app.Dialog
import android.view.animation.LinearInterpolator

import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.utils.ViewAnimatorBuilder

class DimAnimatorConfigLambda(
    val dialog: Dialog,
    val parent: AnimatorSetConfigLambda,
    val valueBuilder: ValueAnimatorBuilder
) : (ViewAnimatorBuilder) -> Unit {

    override fun invoke(viewBuilder: ViewAnimatorBuilder) {
        // This step targets the dialog itself rather than a view, so it makes no setTargets call.
        viewBuilder.setDialog(dialog)
        viewBuilder.animateDimAmount(floatArrayOf(parent.parent.startDim, parent.parent.endDim))
        viewBuilder.setInterpolator(LinearInterpolator())
        viewBuilder.setDuration(parent.parent.dimDuration)
    }
}
