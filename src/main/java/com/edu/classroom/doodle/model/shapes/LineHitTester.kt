package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.edu.classroom.doodle.api.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * A shape drawn with lines in one colour and width: owns its paint, its visible, removed and
 * highlighted states, and can be told whether a touch falls on it.
 */
abstract class LineHitTester(
    val id: Long,
    val userId: String?,
    val time: Long,
    val color: Int,
    val lineWidth: Float,
    protected val doodleBridge: DoodleHost
) : Shape() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The board's zoom when the shape was made. */
    val scale: Float = DoodleConfig.get().scale

    var visible = true
    var removed = false
    var highlighted = false

    /** A shape that draws and hit-tests in this one's place. */
    var delegate: LineHitTester? = null

    init {
        initPaint()
    }

    open fun initPaint() {
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth
    }

    fun isVisible(): Boolean = visible

    fun isRemoved(): Boolean = removed

    open fun drawHighlight(canvas: Canvas?) {}

    /** Whether the touch at (x, y) falls within (touchX, touchY) of the shape. */
    abstract fun hitTest(x: Float, y: Float, touchX: Float, touchY: Float): Boolean

    companion object {
        /** A colour as the board sends it, "RRGGBB" with or without '#'; black when unreadable. */
        @JvmStatic
        fun parseColor(hex: String?): Int = try {
            Color.parseColor("#" + (hex ?: "000000").removePrefix("#"))
        } catch (e: IllegalArgumentException) {
            Color.BLACK
        }

        /** A width as the action holds it; a line is at least 1 wide. */
        @JvmStatic
        fun convertWidth(width: Float): Float = if (width > 0f) width else 1f

        /** Whether (x, y) lies within the tolerance (touchX, touchY) of the segment (x1, y1)-(x2, y2). */
        @JvmStatic
        fun isNearLine(x: Float, y: Float, touchX: Float, touchY: Float, x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
            if (x < min(x1, x2) - touchX || x > max(x1, x2) + touchX || y < min(y1, y2) - touchY || y > max(y1, y2) + touchY) {
                return false
            }
            val length = hypot(x2 - x1, y2 - y1)
            if (length == 0f) {
                return abs(x - x1) <= touchX && abs(y - y1) <= touchY
            }
            val distance = abs((x2 - x1) * (y1 - y) - (x1 - x) * (y2 - y1)) / length
            return distance <= max(touchX, touchY)
        }
    }
}
