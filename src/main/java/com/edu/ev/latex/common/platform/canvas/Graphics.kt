/*
 * Sets out the drawing surface used by the rendering code. It covers stroke, color and font state
 * with getters and setters, read-only scale factors, drawing of rectangles, lines, text and paths,
 * and the transforms translate, scale and rotate. It also has save and restore to keep and later
 * bring back drawing state.
 */
package com.edu.ev.latex.common.platform.canvas

import com.edu.ev.latex.common.platform.font.Font
import com.edu.ev.latex.common.platform.geom.Line
import com.edu.ev.latex.common.platform.geom.Rectangle2
import com.edu.ev.latex.common.platform.geom.RoundRectangle

interface Graphics {

    fun getStrokeStyle(): StrokeStyle?
    fun setStrokeStyle(strokeStyle: StrokeStyle?)

    fun getColor(): Color2
    fun setColor(color: Color2)

    fun getScaleX(): Double
    fun getScaleY(): Double

    fun getFont(): Font
    fun setFont(font: Font)

    fun fillRect(rectangle: Rectangle2)
    fun drawRect(rectangle: Rectangle2)
    fun drawRoundRect(rectangle: RoundRectangle)
    fun drawLine(line: Line)
    fun drawText(text: String, x: Double, y: Double)
    fun drawPath(path: PathBuilder)

    fun translate(x: Double, y: Double)
    fun scale(x: Double, y: Double)
    fun rotate(angle: Double)
    fun rotateAround(angle: Double, x: Double, y: Double)

    fun save()
    fun restore()
}
