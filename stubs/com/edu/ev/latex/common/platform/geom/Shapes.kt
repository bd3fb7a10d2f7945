// Stand-in for the LaTeX library's geometry: a line, a rectangle and a rounded rectangle.
package com.edu.ev.latex.common.platform.geom

class Line(private val x1: Double, private val y1: Double, private val x2: Double, private val y2: Double) {
    fun getX1() = x1
    fun getY1() = y1
    fun getX2() = x2
    fun getY2() = y2
}

open class Rectangle2(private val x: Double, private val y: Double, private val width: Double, private val height: Double) {
    fun getX() = x
    fun getY() = y
    fun getWidth() = width
    fun getHeight() = height
}

class RoundRectangle(x: Double, y: Double, width: Double, height: Double,
                     private val arcWidth: Double, private val arcHeight: Double) : Rectangle2(x, y, width, height) {
    fun getArcWidth() = arcWidth
    fun getArcHeight() = arcHeight
}
