/*
 * Eases progress with an exponentially damped sine that overshoots 1 and oscillates around it
 * before settling at 1.
 */
package com.edu.classroom.base.ui.interpolator

import android.view.animation.Interpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.pow
import kotlin.math.sin

/**
 * period sets the oscillation wavelength in input units, and the phase offset period/4 makes the
 * sine equal −1 at input 0 for any period. Output is then 2^0·(−1) + 1 = 0; at input 1 the 2^−10
 * factor leaves it within about 0.001 of 1.
 */
class ElasticOutInterpolator(private val period: Float = 1.2f) : Interpolator {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun getInterpolation(input: Float): Float {
    val result = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 4471)
    if (result.isSupported) {
      return result.result as Float
    }
    // Exponentially decaying sine wave that settles at 1.
    return (2.0.pow((-10 * input).toDouble()) * sin(2 * Math.PI * (input - period / 4) / period) + 1).toFloat()
  }
}
