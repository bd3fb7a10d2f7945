/*
 * Builds an Android Path from double coordinates, narrowing each one to float.
 * CanvasGraphics.drawPath scales a copy of this path, so the builder keeps its unscaled
 * coordinates.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Path

class PathBuilder {
    private val path  = Path()

    /**
     * Returns the live Path, so changes made through it also change this builder.
     */
    fun getPath(): Path {
        return path
    }

    fun lineTo(x: Double, y: Double) {
        path.lineTo(x.toFloat(), y.toFloat())
    }

    fun quadTo(x1: Double, y1: Double, x2: Double, y2: Double) {
        path.quadTo(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat())
    }

    fun cubicTo(cx1: Double, cy1: Double, cx2: Double, cy2: Double, x: Double, y: Double) {
        path.cubicTo(cx1.toFloat(), cy1.toFloat(), cx2.toFloat(), cy2.toFloat(), x.toFloat(), y.toFloat())
    }

    fun moveTo(x: Double, y: Double) {
        path.moveTo(x.toFloat(), y.toFloat())
    }

}
