/*
 * Draws onto an Android Canvas for the Graphics interface through one shared Paint. It applies its
 * own ScaleStack to coordinates, sizes and paths instead of scaling the canvas. Translate and
 * rotate go to the canvas, while scale only changes the ScaleStack, so save and restore push and
 * pop both together. Fill operations switch the paint to FILL and then put back the earlier style.
 * A canvas must be set, by the constructor or setCanvas, before any draw, transform, save or
 * restore call, since each of those dereferences it with !!.
 */
package com.edu.ev.latex.common.platform.canvas

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.edu.ev.latex.common.Defaults
import com.edu.ev.latex.common.platform.font.Font
import com.edu.ev.latex.common.platform.geom.Line
import com.edu.ev.latex.common.platform.geom.Rectangle2
import com.edu.ev.latex.common.platform.geom.RoundRectangle

class CanvasGraphics() : Graphics {

    /**
     * The single Paint used by every draw call except drawTextWithPaint, so color, stroke and font
     * settings carry over from one call to the next.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var strokeStyle: StrokeStyle? = null

    private var color: Color2 = Defaults.palette.defaultColor()
    private var font: Font = Font("Serif", 0, 10)


    private var canvas: Canvas? = null
    /**
     * Holds the style saved by beginFill until endFill. It has room for one level only, so fill
     * sections must not nest.
     */
    private var savedStyle: Paint.Style? = null
    private val paintCopy = Paint()
    private val scaleStack  = ScaleStack()

    /**
     * The paint starts in STROKE style, so draw methods outline shapes unless they go through
     * beginFill.
     */
    init {
        paint.style = Paint.Style.STROKE
        paint.isSubpixelText = true
        paint.isAntiAlias = true
        paint.isLinearText = true
        paintCopy.set(paint)
    }

    override fun getStrokeStyle(): StrokeStyle? {
        return strokeStyle
    }

    override fun setStrokeStyle(strokeStyle: StrokeStyle?) {
        this.strokeStyle = strokeStyle
        if(strokeStyle != null) {
            // The width and miter limit are scaled by the X scale at the time of the call and are
            // not updated by later scale calls; for example, width 2 at scale 1.5 gives a stroke
            // width of 3.
            paint.strokeWidth = (getScaleX() * strokeStyle.width).toFloat()
            paint.strokeMiter = (getScaleX() * strokeStyle.miterLimit).toFloat()
            paint.strokeCap = strokeStyle.getCap()
            paint.strokeJoin = strokeStyle.getJoin()
        }
    }

    /**
     * Sets the canvas at construction, so drawing can start at once.
     */
    constructor(canvas: Canvas) : this() {
        setCanvas(canvas)
    }

    override fun getColor(): Color2 {
        return color
    }

    override fun setColor(color: Color2) {
        this.color = color
        paint.color = color.toArgb()
    }

    override fun getScaleX(): Double {
        return scaleStack.getScaleX().toDouble()
    }

    override fun getScaleY(): Double {
        return scaleStack.getScaleY().toDouble()
    }

    override fun getFont(): Font {
        return font
    }

    override fun setFont(font: Font) {
        this.font = font
        paint.typeface = font.getTypeface()
        // The text size uses the smaller of the two scales; for example, font size 10 at scales
        // (2, 3) gives 20.
        paint.textSize = scaleStack.scaleUniform(font.getSize().toFloat())
    }

    fun setCanvas(canvas: Canvas) {
        this.canvas = canvas
    }

    override fun fillRect(rectangle: Rectangle2) {
        beginFill()
        drawRect(rectangle)
        endFill()
    }

    override fun drawRect(rectangle: Rectangle2) {
        val rect = RectF(rectangle.getX().toFloat(), rectangle.getY().toFloat(),
                (rectangle.getX() + rectangle.getWidth()).toFloat(),
                (rectangle.getY() + rectangle.getHeight()).toFloat())
        // The rectangle is turned from x, y, width and height into edges, scaled, and then widened
        // if thin; for example, x 1, y 2, width 3, height 0.4 gives RectF(1, 2, 4, 2.4) at scale
        // 1.
        canvas!!.drawRect(adjustThinRect(scaleStack.scaleRect(rect)), paint)
    }

    override fun drawRoundRect(rectangle: RoundRectangle) {
        val rect = RectF(rectangle.getX().toFloat(), rectangle.getY().toFloat(),
                (rectangle.getX() + rectangle.getWidth()).toFloat(),
                (rectangle.getY() + rectangle.getHeight()).toFloat())
        // Each arc size is scaled by its own axis. Unlike drawRect, thin rectangles are not
        // widened here.
        canvas!!.drawRoundRect(scaleStack.scaleRect(rect),
                scaleStack.scaleX(rectangle.getArcWidth().toFloat()),
                scaleStack.scaleY(rectangle.getArcHeight().toFloat()), paint)
    }

    override fun drawLine(line: Line) {
        canvas!!.drawLine(scaleStack.scaleX(line.getX1().toFloat()), scaleStack.scaleY(line.getY1().toFloat()),
                scaleStack.scaleX(line.getX2().toFloat()), scaleStack.scaleY(line.getY2().toFloat()), paint)
    }

    override fun drawText(text: String, x: Double, y: Double) {
        beginFill()
        // The text size is computed again because the scale may have changed since setFont.
        paint.textSize = scaleStack.scaleUniform(font.getSize().toFloat())
        canvas!!.drawText(text, 0, text.length,
                scaleStack.scaleX(x.toFloat()), scaleStack.scaleY(y.toFloat()), paint)
        endFill()
    }

    fun drawTextWithPaint(text: String, x: Int, y: Int, textPaint: Paint) {
        // This changes the caller's Paint in place, so passing the same Paint again multiplies its
        // size by the scale a second time.
        textPaint.textSize = scaleStack.scaleUniform(textPaint.textSize)
        textPaint.color = paint.color
        canvas!!.drawText(text,
                scaleStack.scaleX(x.toFloat()), scaleStack.scaleY(y.toFloat()), textPaint)

    }

    override fun translate(x: Double, y: Double) {
        // The offset is scaled by the current scale because the canvas itself is never scaled.
        canvas!!.translate(scaleStack.scaleX(x.toFloat()), scaleStack.scaleY(y.toFloat()))
    }

    override fun scale(x: Double, y: Double) {
        // Multiplies into the current scale rather than replacing it, and affects only later
        // drawing calls.
        scaleStack.setScale(x.toFloat(), y.toFloat())
    }

    override fun rotateAround(angle: Double, x: Double, y: Double) {
        // Moving to (x, y), rotating and moving back makes the rotation turn about (x, y) instead
        // of the origin.
        translate(x, y)
        rotate(angle)
        translate(-x, -y)
    }

    override fun rotate(angle: Double) {
        // The angle comes in radians and is turned into the degrees that Canvas.rotate takes.
        val degrees = Math.toDegrees(angle).toFloat()
        canvas!!.rotate(degrees)
    }

    private fun saveStyle() {
        savedStyle = paint.style
    }

    private fun restoreStyle() {
        paint.style = savedStyle
    }

    private fun fillStyle() {
        paint.style = Paint.Style.FILL
    }

    private fun beginFill() {
        saveStyle()
        fillStyle()
    }

    private fun endFill() {
        restoreStyle()
    }

    override fun save() {
        // The canvas state and the scale stack are pushed together so that restore can undo both.
        canvas!!.save()
        scaleStack.push()
    }

    override fun restore() {
        canvas!!.restore()
        scaleStack.pop()
    }

    override fun drawPath(path: PathBuilder) {
        beginFill()
        // A copy of the builder's Path is scaled, so drawing the same PathBuilder again draws it
        // at the same size.
        val path1: Path = scaleStack.scalePath(Path(path.getPath()))
        canvas!!.drawPath(path1, paint)
        endFill()
    }

    // Widens rectangles thinner than one pixel to one pixel around their center.
    private fun adjustThinRect(rect: RectF): RectF {
        // The strict check on bottom greater than top leaves zero-height and inverted rectangles
        // alone. For example, top 10 and bottom 10.4 have center 10.2 and become 9.7 to 10.7.
        if (rect.bottom - rect.top < 1 && rect.bottom > rect.top) {
            val centerY = rect.centerY()
            rect.top = centerY - 0.5f
            rect.bottom = centerY + 0.5f
        }
        if (rect.right - rect.left < 1 && rect.right > rect.left) {
            val centerX = rect.centerX()
            rect.left = centerX - 0.5f
            rect.right = centerX + 0.5f
        }
        return rect
    }
}
