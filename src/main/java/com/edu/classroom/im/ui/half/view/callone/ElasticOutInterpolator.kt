package com.edu.classroom.im.ui.half.view.callone

import android.view.animation.Interpolator
import kotlin.math.pow

class ElasticOutInterpolator(private val period: Float = 1.2f) : Interpolator {
    override fun getInterpolation(t: Float): Float {
        // Returns 0 at t=0, then oscillates around 1 with period `period`, decaying as 2^(-10t).
        return ((2f.toDouble().pow((-10 * t).toDouble()) * Math.sin((t - (period / 4)) * (2 * Math.PI) / period) + 1).toFloat())
    }
}
