/*
 * Draws five evenly spaced bars, each half a slot wide and centred vertically, whose heights scale
 * with a clamped amplitude. Every public setter funnels into setAmplitude, which stores the value
 * and redraws.
 */
package com.edu.classroom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of bars whose heights follow the speaker's voice level (0..1).
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF2BB673") }

    private val columns = 5

    var amplitude: Float = 0f
        private set

    fun setAmplitude(value: Float) {
        amplitude = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun doAnimation(value: Float) {
        setAmplitude(value)
    }

    fun release() {
        setAmplitude(0f)
    }

    fun cancelAnimations() {
        setAmplitude(0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val slot = width.toFloat() / columns
        val barWidth = slot / 2
        for (i in 0 until columns) {
            // The middle bar is the tallest; every bar keeps a small minimum height.
            val weight = 1f - Math.abs(i - columns / 2) / columns.toFloat()
            // With height 100 and amplitude 1, the middle bar has weight 1 and is 100 tall. The
            // outer bars have weight 1 - 2/5 = 0.6 and are 100 × (0.15 + 0.51) = 66 tall. At
            // amplitude 0 every bar is 15.
            val barHeight = height * (0.15f + 0.85f * amplitude * weight)
            val left = i * slot + (slot - barWidth) / 2
            val top = (height - barHeight) / 2
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint)
        }
    }
}
