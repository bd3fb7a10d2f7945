package com.edu.classroom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Bars whose height follows the recording volume (0..1).
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2F80ED") }

    private var amplitude = 0f

    fun setAmplitude(volume: Float) {
        amplitude = volume.coerceIn(0f, 1f)
        invalidate()
    }

    fun cancelAnimations() {
        amplitude = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bars = 5
        val barWidth = width / (bars * 2f)
        for (i in 0 until bars) {
            // The middle bar is the tallest; a silent recording leaves a thin line.
            val weight = 1f - Math.abs(i - bars / 2) / bars.toFloat()
            val barHeight = Math.max(2f, height * amplitude * weight)
            val left = i * 2 * barWidth + barWidth / 2
            val top = (height - barHeight) / 2
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint)
        }
    }
}
