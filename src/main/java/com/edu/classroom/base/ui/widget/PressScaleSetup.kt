/*
 * Configures a builder to shrink the target from full size to 0.9 scale over 250 ms with an
 * elastic ease. It then sets the scale to exactly 0.9 at the end so the view stays pressed.
 */
package com.edu.classroom.base.ui.widget

import android.view.View
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

class PressScaleSetup(private val target: View) : (ValueAnimatorBuilder) -> Unit {
    override fun invoke(builder: ValueAnimatorBuilder) {
        builder.addAnimation {
            setTargets(listOf(target))
            animateScale(floatArrayOf(1f, 0.9f))
            setInterpolator(ElasticOutInterpolator(1.34f))
            setDuration(250L)
        }
        builder.onEnd {
            target.scaleX = 0.9f
            target.scaleY = 0.9f
        }
    }
}
