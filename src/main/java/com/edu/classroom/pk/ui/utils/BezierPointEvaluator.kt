/*
 * Evaluates a cubic Bézier curve for PointF animations. The two control points come from the
 * constructor, and the start and end points come from the animator's own values.
 */
package com.edu.classroom.pk.ui.utils

import android.animation.TypeEvaluator
import android.graphics.PointF

class BezierPointEvaluator(pointF1: PointF, pointF2: PointF) : TypeEvaluator<PointF>{
    private var startPoint: PointF? = pointF1
    private var endPoint: PointF? = pointF2

    /**
     * The standard cubic weights are (1-f)³, 3(1-f)²f, 3(1-f)f² and f³. At fraction 0 the result
     * is startValue, at 1 it is endValue, and at 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
     */
    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        val t = 1 - fraction
        // A new PointF is returned on every frame rather than reused.
        val point = PointF()
        point.x = (t * t * t * (startValue.x)
                + 3 * t * t * fraction * startPoint!!.x
                + 3 * t * fraction * fraction * endPoint!!.x
                +fraction * fraction * fraction * (endValue.x))

        point.y = (t * t * t * (startValue.y)
                + 3 * t * t * fraction * startPoint!!.y
                + 3 * t * fraction * fraction * endPoint!!.y
                + fraction * fraction * fraction * (endValue.y))
        return point
    }

}
