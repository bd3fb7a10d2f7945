/*
 * Draws a circular progress ring: a full black track with a gradient arc over it whose sweep is
 * the share curProgress of totalProgress. Setting curProgress schedules a redraw through
 * postInvalidate, so it can be updated from off the main thread; totalProgress and clockwise take
 * effect only on the next draw. Nothing is drawn below Lollipop, where the float-coordinate
 * drawArc overload is missing.
 */
package com.edu.classroom.im.ui.group.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.view.View

class GroupChatProgressBar : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context, attrs, defStyle, defStyleRes
    )

    /**
     * Starts at half full, so the ring shows 180 degrees before any value is set.
     */
    var curProgress: Int = 50
        set(value) {
            field = value
            postInvalidate()
        }
    var totalProgress: Int = 100
    var clockwise: Boolean = true
    /**
     * Stroke width of both paints; the setter keeps them in step, while the initial 9 reaches them
     * through their own initializers.
     */
    private var paintRadius: Float = 9f
        set(value) {
            trackPaint.strokeWidth = value
            progressPaint.strokeWidth = value
            field = value
        }

    private val trackPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = paintRadius
        style = Paint.Style.STROKE
        color = Color.BLACK
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = paintRadius
        style = Paint.Style.STROKE
        color = Color.WHITE
    }

    /**
     * Float division, so 30 of 120 gives 0.25 rather than 0.
     */
    private val progress
        get() = curProgress.toFloat() / totalProgress

    private val halfWidth
        get() = measuredHeight.toFloat() / 2

    private val halfHeight
        get() = measuredWidth.toFloat() / 2

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //画圆弧
            val gradient = SweepGradient(0f, 0f, Color.parseColor("#83CEFF"), Color.parseColor("#688AFF"))
            progressPaint.shader = gradient
            val saveCount = canvas!!.save();
            // Moves the origin to the view center, then rotates by -90 so angle 0 and every sweep
            // start at the top.
            canvas.translate(measuredWidth.toFloat() / 2, this.measuredHeight.toFloat() / 2)
            canvas.rotate(-90f)
            // The oval is inset by half the stroke on each side so the stroke stays within the
            // measured bounds.
            canvas.drawArc(
                -halfWidth + paintRadius / 2,
                -halfHeight + paintRadius / 2,
                halfWidth - paintRadius / 2,
                halfHeight - paintRadius / 2,
                0f,
                360f,
                false,
                trackPaint
            )

            // A sweep of 360 times progress, negated for counter-clockwise: 0.25 gives 90 degrees
            // clockwise or -90 the other way.
            canvas.drawArc(
                -halfWidth + paintRadius / 2,
                -halfHeight + paintRadius / 2,
                halfWidth - paintRadius / 2,
                halfHeight - paintRadius / 2,
                0f,
                360 * progress * (if (clockwise) 1 else -1),
                false,
                progressPaint
            )
            // Undoes the translate and rotate so later drawing on this canvas is unaffected.
            canvas.restoreToCount(saveCount)
        }
    }
}
