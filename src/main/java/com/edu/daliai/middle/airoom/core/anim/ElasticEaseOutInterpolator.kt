/*
 * Maps animation progress onto an elastic curve that overshoots and settles on the end value.
 */
package com.edu.daliai.middle.airoom.core.anim

import android.view.animation.Interpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * 弹性出减动画
 */
class ElasticEaseOutInterpolator(private var period: Float = 4f) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        val patch = PatchProxy.proxy(arrayOf<Any?>(input), this, redirect, false, 24072)
        if (patch.isSupported) {
            return patch.result as Float
        }

        // Both ends return exactly. Between them, a decaying sine oscillates around 1: with period
        // 4 and input 0.5, 2^-5·sin(-π/4)+1 ≈ 0.978.
        return when (input) {
            0f, 1f -> input
            else -> (2.0.pow((-10 * input).toDouble()) * sin((input - period / 4.0) * (2 * PI) / period) + 1).toFloat()
        }
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
