/*
 * Draws one StrokeAction as a round-capped path, scaling its points from 1/10000 units by the
 * host's current width and height each time it draws. The action's points are read at draw time,
 * so points appended to the same action appear on the next draw. Bounds are set once, at
 * construction, in board units.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.edu.classroom.doodle.api.host.DoodleHost
import com.edu.classroom.doodle.model.action.StrokeAction

/** A pen stroke on the board: a line through its points (in 1/10000 of the board's size) in its colour and width. */
class StrokeShape(private val action: StrokeAction, private val doodleBridge: DoodleHost) : Shape() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = parseColor(action.color)
        // A width of zero or less is drawn as 1.
        strokeWidth = if (action.width > 0f) action.width else 1f
    }

    init {
        val points = action.points
        if (points.isNotEmpty()) {
            bounds.set(
                points.minOf { it.x }.toFloat(), points.minOf { it.y }.toFloat(),
                points.maxOf { it.x }.toFloat(), points.maxOf { it.y }.toFloat()
            )
        }
    }

    override fun draw(canvas: Canvas) {
        val points = action.points
        if (points.isEmpty()) return
        // The path starts at prePoint when there is one, so a continued stroke joins its previous
        // point.
        val start = action.prePoint ?: points[0]
        // Example: width 1080 gives a scale of 0.108, so x 5000 lands at 540.
        val scaleX = doodleBridge.getDoodleModel().width / 10000f
        val scaleY = doodleBridge.getDoodleModel().height / 10000f
        val path = Path().apply {
            moveTo(start.x * scaleX, start.y * scaleY)
            points.forEach { lineTo(it.x * scaleX, it.y * scaleY) }
        }
        canvas.drawPath(path, paint)
    }

    /**
     * Accepts the colour with or without '#'; null and unreadable text both give black.
     */
    private fun parseColor(hex: String?): Int = try {
        Color.parseColor("#" + (hex ?: "000000").removePrefix("#"))
    } catch (e: IllegalArgumentException) {
        Color.BLACK
    }
}
