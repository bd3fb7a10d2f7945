// Stand-in for the LaTeX library's stroke cap and join codes.
package com.edu.ev.latex.common.platform.canvas

class StrokeConstants {
    fun capButt() = 0
    fun capRound() = 1
    fun capSquare() = 2
    fun joinMiter() = 0
    fun joinRound() = 1
    fun joinBevel() = 2

    companion object {
        @JvmField
        val constants = StrokeConstants()
    }
}
