/*
 * Holds a stroke width, cap and join codes, and a miter limit, which defaults to 10. The codes are
 * matched against the StrokeConstants.constants values to choose Android Paint caps and joins. Any
 * code that matches none of them falls back to BUTT for caps and BEVEL for joins.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Paint

class StrokeStyle(private val strokeWidth: Double, private val capCode: Int, private val joinCode: Int, val miterLimit: Double = 10.0) {

    val width: Double
        get() = strokeWidth

    fun getCap(): Paint.Cap {
        return when {
            capCode == StrokeConstants.constants.capButt() -> Paint.Cap.BUTT
            capCode == StrokeConstants.constants.capRound() -> Paint.Cap.ROUND
            capCode == StrokeConstants.constants.capSquare() -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }

    fun getJoin(): Paint.Join {
        return when {
            joinCode == StrokeConstants.constants.joinBevel() -> Paint.Join.BEVEL
            joinCode == StrokeConstants.constants.joinMiter() -> Paint.Join.MITER
            joinCode == StrokeConstants.constants.joinRound() -> Paint.Join.ROUND
            else -> Paint.Join.BEVEL
        }
    }

}
