// Stand-in for the LaTeX library's colour: red, green, blue and alpha, each 0..255.
package com.edu.ev.latex.common.platform.canvas

class Color2(val red: Int, val green: Int, val blue: Int, val alpha: Int = 255) {
    fun toArgb(): Int = (alpha and 0xff shl 24) or (red and 0xff shl 16) or (green and 0xff shl 8) or (blue and 0xff)
}
