/*
 * Builds a GraphicsBase whose graphics draw onto the given Android Canvas.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Canvas

class CanvasPlatform(canvas: Canvas) : GraphicsBase() {

    init {
        setGraphics(CanvasGraphics(canvas))
    }
}
