// Stand-in for the LaTeX library's font: a family name, a style (0 plain, 1 bold, 2 italic, 3 both) and a size.
package com.edu.ev.latex.common.platform.font

import android.graphics.Typeface

class Font(private val name: String, private val style: Int, private val size: Int) {
    fun getSize(): Int = size

    fun getTypeface(): Typeface = Typeface.create(name, style)
}
