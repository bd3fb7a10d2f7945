/*
 * Maps animation progress through a cubic Bezier curve from (0,0) to (1,1) with two control
 * points. getInterpolation treats the input as an x value, uses Newton-Raphson to find the curve
 * parameter t with that x, and returns the curve's y at t. The coefficient fields are rewritten by
 * each sample call and read by derivativeX, so sampleX must run before derivativeX, and concurrent
 * calls on one instance share these fields.
 */
package com.edu.classroom.base.ui.interpolator

import android.graphics.PointF
import android.view.animation.Interpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

class CubicBezierInterpolator : Interpolator {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private val coeffB = PointF()
  private val coeffC = PointF()
  private val coeffD = PointF()

  private val startPoint: PointF
  private val endPoint: PointF

  constructor(x1: Float, y1: Float, x2: Float, y2: Float) : this(PointF(x1, y1), PointF(x2, y2))

  /**
   * Only the x coordinates are limited to [0, 1], which keeps x non-decreasing in t so each input
   * maps to one t. The y values may fall outside that range, giving overshoot.
   */
  constructor(start: PointF, end: PointF) {
    if (start.x < 0 || start.x > 1) {
      throw IllegalArgumentException("startX value must be in the range [0, 1]")
    }
    if (end.x < 0 || end.x > 1) {
      throw IllegalArgumentException("endX value must be in the range [0, 1]")
    }
    startPoint = start
    endPoint = end
  }

  override fun getInterpolation(input: Float): Float {
    val result = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 4467)
    if (result.isSupported) {
      return result.result as Float
    }
    return sampleY(solveTForX(input))
  }

  /**
   * Polynomial form of y(t) = 3·y1·t(1−t)² + 3·y2·t²(1−t) + t³ evaluated Horner style. D = 3y1, C
   * = 3y2 − 6y1 and B = 1 + 3y1 − 3y2 are rebuilt on each call.
   */
  private fun sampleY(f: Float): Float {
    coeffD.y = 3 * startPoint.y
    coeffC.y = 3 * (endPoint.y - startPoint.y) - coeffD.y
    coeffB.y = 1f - coeffD.y - coeffC.y
    return f * (coeffD.y + (coeffC.y + coeffB.y * f) * f)
  }

  private fun sampleX(f: Float): Float {
    coeffD.x = 3 * startPoint.x
    coeffC.x = 3 * (endPoint.x - startPoint.x) - coeffD.x
    coeffB.x = 1f - coeffD.x - coeffC.x
    return f * (coeffD.x + (coeffC.x + coeffB.x * f) * f)
  }

  /**
   * dx/dt = D + 2C·t + 3B·t², using the x coefficients last written by sampleX.
   */
  private fun derivativeX(f: Float): Float {
    return coeffD.x + (2 * coeffC.x + 3f * coeffB.x * f) * f
  }

  // Newton-Raphson iterations to find the curve parameter t whose x equals the input.
  private fun solveTForX(f: Float): Float {
    val result = PatchProxy.proxy(arrayOf(f), this, changeQuickRedirect, false, 4468)
    if (result.isSupported) {
      return result.result as Float
    }

    // Starts from t equal to the input, which is exact for a linear curve. It takes up to 13
    // Newton steps and stops once x(t) is within 0.001 of the input; the last t is returned even
    // if that tolerance was not reached.
    var t = f
    for (i in 1..13) {
      val error = sampleX(t) - f
      if (abs(error) < 0.001) {
        break
      }
      t -= error / derivativeX(t)
    }
    return t
  }
}
