/*
 * Draws a full background ring in ringColor, then an arc in progressColor whose sweep is
 * progress/max of 360 degrees, starting at the top. Setting max or progress redraws the view;
 * progress is clamped to 0..max when it is set.
 */
package com.edu.daliai.middle.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.edu.daliai.middle.common.tools.external.ToastUtils

/**
 * A ring that fills clockwise from the top with progress out of max.
 */
class RingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // For example, 150 with max 100 is stored as 100, and -5 is stored as 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    var ringWidth: Float = ToastUtils.dpToPx(6f)

    var ringColor: Int = Color.parseColor("#FFE5E5E5")

    var progressColor: Int = Color.parseColor("#FF2F80ED")

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the whole stroke inside the padded area.
        val half = ringWidth / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        paint.strokeWidth = ringWidth
        paint.color = ringColor
        canvas.drawArc(oval, 0f, 360f, false, paint)
        // A zero max or zero progress draws only the background ring.
        if (max > 0 && progress > 0) {
            paint.color = progressColor
            // -90 degrees is the top. For example, progress 25 of 100 sweeps 90 degrees clockwise,
            // to the right-hand side.
            canvas.drawArc(oval, -90f, 360f * progress / max, false, paint)
        }
    }
}
