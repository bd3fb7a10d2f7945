package com.edu.classroom.tools.stopwatch.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * The teacher's countdown: a dial whose ring shrinks with the time left and the seconds in its
 * middle. Once started it ticks each second, handing the seconds left (negative past the end) to
 * the tick listeners.
 */
class StopwatchView(context: Context) : View(context), ClockListenable {
    override val clockListeners = ArrayList<(Long) -> Unit>()

    /** Width of the ring, in px. */
    var progressStroke: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /** Space between the ring and the time text, in px. */
    var textMargin: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var remainSeconds: Long = 0
        private set
    private var durationSeconds: Long = 0
    private var running = false

    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            remainSeconds--
            invalidate()
            clockListeners.toList().forEach { it(remainSeconds) }
            if (running) handler.postDelayed(this, 1000L)
        }
    }

    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.rgb(0xDD, 0xDD, 0xDD)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x2E, 0x9B, 0xFF)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x33, 0x33, 0x33)
        textAlign = Paint.Align.CENTER
    }
    private val arc = RectF()

    fun setOnTickListener(listener: (Long) -> Unit) = addClockListener(listener)

    /** Sets the seconds left of a countdown of [duration] seconds. */
    fun updateTime(remain: Long, duration: Long) {
        remainSeconds = remain
        durationSeconds = duration
        invalidate()
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, 1000L)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun release() {
        pause()
        clearClockListeners()
    }

    /** The time as the dial shows it: m:ss, 0:00 once over. */
    fun timeText(): String {
        val left = remainSeconds.coerceAtLeast(0)
        return String.format("%d:%02d", left / 60, left % 60)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        val half = progressStroke / 2
        arc.set(half, half, size - half, size - half)
        canvas.drawOval(arc, facePaint)
        trackPaint.strokeWidth = progressStroke
        progressPaint.strokeWidth = progressStroke
        canvas.drawArc(arc, 0f, 360f, false, trackPaint)
        val part = if (durationSeconds > 0) remainSeconds.coerceIn(0, durationSeconds).toFloat() / durationSeconds else 0f
        canvas.drawArc(arc, -90f, 360f * part, false, progressPaint)
        textPaint.textSize = (size - 2 * (progressStroke + textMargin)).coerceAtLeast(1f) / 3
        canvas.drawText(timeText(), size / 2, size / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
