// Stand-in for the LaTeX library's platform base: holds the Graphics that rendering draws onto.
package com.edu.ev.latex.common.platform.canvas

open class GraphicsBase {
    private var graphics: Graphics? = null

    fun setGraphics(graphics: Graphics) {
        this.graphics = graphics
    }

    fun getGraphics(): Graphics? = graphics
}
