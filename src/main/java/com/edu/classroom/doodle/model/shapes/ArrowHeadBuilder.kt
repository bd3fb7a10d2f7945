/*
 * Builds outline paths around pairs of doodle points and can fill them on a canvas. draw needs the
 * host for canvas size and needs paint to be set first. With exactly one point, that point is
 * paired with lastPoint. With more points, each point is paired with the one before it.
 * buildArrowHead scales both points from the 1/10000 unit space to pixels and traces an
 * eight-point outline around their boxes. That outline is added to both the drawn path and the
 * saved path.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.edu.classroom.doodle.api.host.DoodleHost
import com.edu.classroom.doodle.model.action.StrokeAction.DoodlePoint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ArrowHeadBuilder(private val lastPoint: DoodlePoint,
                       val points: List<DoodlePoint>,
                       private val doodleBridge: DoodleHost?) {
    /**
     * Must be assigned before draw is called, or draw throws once the host is present.
     */
    var paint: Paint? = null
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun draw(canvas: Canvas?, path: Path, fill: Boolean, savePath: Path) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas, path, (if (fill) 1 else 0).toByte(), savePath), this, changeQuickRedirect, false, 8577).isSupported) {
            return
        }
        // Without a host there is no canvas size, so nothing is built or drawn, not even the paint
        // check.
        if (doodleBridge == null) {
            return
        }
        if (paint == null) {
            throw IllegalStateException("must set paint first")
        }

        val width = doodleBridge.getDoodleModel().width
        val height = doodleBridge.getDoodleModel().height
        // Example: points [A, B, C] produce outlines for (A, B) and (B, C), and lastPoint is
        // ignored; an empty list builds nothing.
        if (points.size == 1) {
            buildArrowHead(lastPoint, points[0], path, savePath, width, height)
        } else if (points.size > 1) {

            for ((index,doodlePoint) in points.withIndex()) {
                if (index > 0) {
                    buildArrowHead(points[index - 1], doodlePoint, path, savePath, width, height)
                }
            }
        }
        // Only fill draws, and only when a canvas is given; the path and savePath get the outlines
        // either way, so the caller can draw or keep them itself.
        if (fill) {
            paint?.let {
                canvas?.drawPath(path, it)
            }
        }


    }

    /**
     * Each point carries a box of half-size radiusX by radiusY around its centre. The outline
     * walks left, top, right and bottom edges, each taken from whichever box reaches farther in
     * that direction.
     */
    private fun buildArrowHead(lastPoint: DoodlePoint, textPoint: DoodlePoint, path: Path, savePath: Path, width: Int, height: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(lastPoint, textPoint, path, savePath, width, height), this, changeQuickRedirect, false, 8578).isSupported) {
            return
        }
        // Points are stored in units of 1/10000 of the canvas size
        val canvasWidth = width.toFloat()
        val canvasHeight = height.toFloat()
        // Example: x = 5000 on a 1080-pixel-wide canvas gives 5000 * 1080 / 10000 = 540.
        val lastPointX = lastPoint.x * canvasWidth / 10000.0F
        val lastPointY = lastPoint.y * canvasHeight / 10000.0F
        val textPointX = textPoint.x * canvasWidth / 10000.0f
        val textPointY = textPoint.y * canvasHeight / 10000.0f
        val lastPointRectWidth = lastPoint.radiusX * canvasWidth / 10000.0F
        val lastPointRectHeight = lastPoint.radiusY * canvasHeight / 10000.0F
        val textPointRectWidth = textPoint.radiusX * canvasWidth / 10000.0f
        val textPointRectHeight = textPoint.radiusY * canvasHeight / 10000.0f
        val pointList = arrayListOf<PointF>()
        // Left edge, bottom corner then top corner, from the box with the smaller left side.
        // Example: last at (100,100) and text at (200,200), both with radius 10, gives 90 < 190,
        // so last's box supplies it.
        if (lastPointX - lastPointRectWidth < textPointX - textPointRectWidth) {
            pointList.add(PointF(lastPointX - lastPointRectWidth, lastPointY + lastPointRectHeight))
            pointList.add(PointF(lastPointX - lastPointRectWidth, lastPointY - lastPointRectHeight))
        } else {
            pointList.add(PointF(textPointX - textPointRectWidth, textPointY + textPointRectHeight))
            pointList.add(PointF(textPointX - textPointRectWidth, textPointY - textPointRectHeight))
        }
        // Top edge, from the box whose top is higher (smaller y), drawn left to right.
        if (lastPointY - lastPointRectHeight < textPointY - textPointRectHeight) {
            pointList.add(PointF(lastPointX - lastPointRectWidth, lastPointY - lastPointRectHeight))
            pointList.add(PointF(lastPointX + lastPointRectWidth, lastPointY - lastPointRectHeight))
        } else {
            pointList.add(PointF(textPointX - textPointRectWidth, textPointY - textPointRectHeight))
            pointList.add(PointF(textPointX + textPointRectWidth, textPointY - textPointRectHeight))
        }
        // Right edge, from the box reaching farther right, drawn top to bottom; in the example
        // above the text box wins, 210 > 110.
        if (lastPointX + lastPointRectWidth > textPointX + textPointRectWidth) {
            pointList.add(PointF(lastPointX + lastPointRectWidth, lastPointY - lastPointRectHeight))
            pointList.add(PointF(lastPointX + lastPointRectWidth, lastPointY + lastPointRectHeight))
        } else {
            pointList.add(PointF(textPointX + textPointRectWidth, textPointY - textPointRectHeight))
            pointList.add(PointF(textPointX + textPointRectWidth, textPointY + textPointRectHeight))
        }
        // Bottom edge, from the box reaching lower, drawn right to left, which closes the loop
        // back toward the first corner.
        if (lastPointY + lastPointRectHeight > textPointY + textPointRectHeight) {
            pointList.add(PointF(lastPointX + lastPointRectWidth, lastPointY + lastPointRectHeight))
            pointList.add(PointF(lastPointX - lastPointRectWidth, lastPointY + lastPointRectHeight))
        } else {
            pointList.add(PointF(textPointX + textPointRectWidth, textPointY + textPointRectHeight))
            pointList.add(PointF(textPointX - textPointRectWidth, textPointY + textPointRectHeight))
        }

        // The first corner starts a new sub-path in both paths, so successive pairs from draw form
        // separate outlines.
        for ((index,point) in pointList.withIndex()) {
            if (index == 0) {
                path.moveTo(point.x, point.y)
                savePath.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
                savePath.lineTo(point.x, point.y)
            }
        }
        // pointList always holds eight points here, so last() cannot fail; the extra lineTo
        // repeats the final corner and does not close back to the start.
        pointList?.last()?.let {
            path.lineTo(it.x, it.y)
            savePath.lineTo(it.x, it.y)
        }

    }
}
