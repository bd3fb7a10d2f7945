/*
 * Draws an arrow as straight lines: a main line from the first two line points and up to two
 * arrow-head strokes, each from the first two points of an arrow point list. Stored coordinates
 * are in 1/10000 of the canvas size and are scaled by the host's current width and height at draw
 * time. A delegate shape, when present, takes over drawing and hit testing. hasEnoughPoints guards
 * drawing and hit testing. Hit testing only checks nearness to the main line.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint

import com.edu.classroom.doodle.api.host.DoodleHost
import com.edu.classroom.doodle.convert.DensityUtils
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.StrokeAction.DoodlePoint
import com.edu.classroom.doodle.model.action.StrokeAction.PointList2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Identity, timestamp, parsed color and converted width come from the action and are passed to the
 * LineHitTester base.
 */
class ArrowShape(action: ArrowAction, doodleBridge: DoodleHost) :
        LineHitTester(
                action.seqId,
                action.operatorId,
                action.ts,
                LineHitTester.parseColor(action.color),
                LineHitTester.convertWidth(action.width),
                doodleBridge) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val lines: List<DoodlePoint>
    private val arrowPoints: List<PointList2>

    /**
     * Keeps the action's own list objects; no copy is made here.
     */
    init {
        this.lines = action.lines
        this.arrowPoints = action.arrowPoints
    }

    /**
     * FILL_AND_STROKE with round caps gives the lines rounded ends. The stroke width is derived
     * from the configured stroke width, this shape's lineWidth and the current scale.
     */
    override fun initPaint() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8550).isSupported) {
            return
        }
        super.initPaint()
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = DensityUtils.calculateStrokeWidth(DoodleConfig.get().strokeWidth, lineWidth, scale)
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 8551).isSupported) {
            return
        }
        // An invisible shape draws nothing, even when it has a delegate.
        if (!isVisible()) {
            return
        }
        val delegateShape = delegate
        if (delegateShape != null) {
            delegateShape.draw(canvas)
            return
        }
        drawArrow(canvas)
    }

    /**
     * Redraws the same arrow with the current paint, but only while highlighted is set.
     */
    override fun drawHighlight(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 8552).isSupported) {
            return
        }
        if (canvas != null && highlighted) {
            drawArrow(canvas)
        }
    }

    override fun hitTest(x: Float, y: Float, touchX: Float, touchY: Float): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(x, y, touchX, touchY), this, changeQuickRedirect, false, 8553)
        if (result.isSupported) {
            return result.result as Boolean
        } else if (isRemoved()) {
            return false
        } else {
            val delegateShape = delegate
            if (delegateShape != null) {
                return delegateShape.hitTest(x, y, touchX, touchY)
            } else if (!hasEnoughPoints()) {
                return false
            } else {
                // Points are stored in units of 1/10000 of the canvas size
                val width = doodleBridge.getDoodleModel().width.toFloat()
                val height = doodleBridge.getDoodleModel().height.toFloat()
                // Only the main line between lines[0] and lines[1] is tested; touches on the arrow
                // heads alone do not count.
                return LineHitTester.isNearLine(x, y, touchX, touchY, this.lines[0].x * width / 10000.0f, this.lines[0].y * height / 10000.0f, this.lines[1].x * width / 10000.0f, this.lines[1].y * height / 10000.0f)
            }
        }
    }

    private fun drawArrow(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 8554).isSupported) {
            return
        }
        // Requiring all the points first means a malformed arrow draws nothing rather than just a
        // main line.
        if (!hasEnoughPoints()) {
            return
        }
        drawSegment(canvas, lines[0], lines[1])
        drawArrowHeads(canvas)
    }

    private fun drawArrowHeads(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 8555).isSupported) {
            return
        }
        for ((index,arrowPoint) in arrowPoints.withIndex()) {
            // Only the first two arrow point lists are drawn; any later lists are ignored.
            if (index >= 2) {
                return
            }
            // hasEnoughPoints has already required two points in every list, so this skip only
            // guards a direct call.
            if (arrowPoint.points.size < 2) {
                continue
            }
            val lastPoint = arrowPoint.points[0]
            val textPoint = arrowPoint.points[1]
            // Each head is one straight stroke from points[0] to points[1]; any further points in
            // the list are not drawn.
            drawSegment(canvas, lastPoint, textPoint)
        }
    }

    private fun drawSegment(canvas: Canvas, lastPoint: DoodlePoint, textPoint: DoodlePoint) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas, lastPoint, textPoint), this, changeQuickRedirect, false, 8556).isSupported) {
            return
        }
        val width = doodleBridge.getDoodleModel().width.toFloat()
        val height = doodleBridge.getDoodleModel().height.toFloat()
        // Converts from 1/10000 units to pixels, so a point at (10000, 10000) lands on the
        // canvas's bottom-right corner.
        val x1 = lastPoint.x * width / 10000.0f
        val y1 = lastPoint.y * height / 10000.0f
        val x2 = textPoint.x * width / 10000.0f
        val y2 = textPoint.y * height / 10000.0f
        canvas.drawLine(x1, y1, x2, y2, paint)
    }

    /**
     * Example: two line points with arrow lists of sizes [2, 2] pass; sizes [2, 1], or only one
     * arrow list, fail, so the shape neither draws nor hits.
     */
    private fun hasEnoughPoints(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8557)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (lines.size < 2) {
            return false
        }
        if (arrowPoints.size < 2) {
            return false
        }
        for (arrowEnds in arrowPoints) {
            if (arrowEnds.points.size < 2) {
                return false
            }
        }
        return true
    }
}
