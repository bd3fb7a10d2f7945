// Stand-in for the LaTeX library's defaults: the palette whose default colour a new canvas starts with.
package com.edu.ev.latex.common

import com.edu.ev.latex.common.platform.canvas.Color2

object Defaults {
    @JvmField
    val palette = Palette()

    class Palette {
        fun defaultColor(): Color2 = Color2(0, 0, 0, 255)
    }
}
