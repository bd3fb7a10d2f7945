package com.edu.daliai.middle.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that shows its image inside the largest circle its padded area holds.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0 }

    /** Fills the circle with this colour behind the image. */
    fun setCircleBackgroundColor(color: Int) {
        circlePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        clip.reset()
        clip.addCircle(paddingLeft + w / 2f, paddingTop + h / 2f, minOf(w, h) / 2f, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clip)
        if (circlePaint.color != 0) canvas.drawPath(clip, circlePaint)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
