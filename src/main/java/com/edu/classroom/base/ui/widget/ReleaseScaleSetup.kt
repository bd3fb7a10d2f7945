/*
 * Configures a builder to grow the target from 0.9 back to full scale over 250 ms with an elastic
 * ease. It then sets the scale to exactly 1 at the end so the view rests at normal size.
 */
package com.edu.classroom.base.ui.widget

import android.view.View
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

class ReleaseScaleSetup(private val target: View) : (ValueAnimatorBuilder) -> Unit {
    override fun invoke(builder: ValueAnimatorBuilder) {
        builder.addAnimation {
            setTargets(listOf(target))
            animateScale(floatArrayOf(0.9f, 1f))
            setInterpolator(ElasticOutInterpolator(1.34f))
            setDuration(250L)
        }
        builder.onEnd {
            target.scaleX = 1f
            target.scaleY = 1f
        }
    }
}
