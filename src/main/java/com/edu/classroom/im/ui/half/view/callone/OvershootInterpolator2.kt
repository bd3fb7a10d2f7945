package com.edu.classroom.im.ui.half.view.callone

import android.view.animation.Interpolator
import kotlin.math.pow

class OvershootInterpolator2(private val tension: Float = 1.2f) : Interpolator {
    override fun getInterpolation(t: Float): Float {
        // Returns 0 at t=0, then oscillates around 1 with period tension, decaying as 2^(-10t).
        return ((2f.toDouble().pow((-10 * t).toDouble()) * Math.sin((t - (tension / 4)) * (2 * Math.PI) / tension) + 1).toFloat())
    }
}
