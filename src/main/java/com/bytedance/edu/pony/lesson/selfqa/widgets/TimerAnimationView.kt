/*
 * Draws a countdown ring as one stroked arc. An animator pushes the arc's start forward to 270°
 * while its end stays fixed there, so the ring shrinks away. startTimer takes its start angle
 * either from the share of totalTimeInSec outside exposedTimeInMs or from an angle saved when a
 * running animator was cancelled. It runs for exposedTimeInMs divided by speed. onSizeChanged must
 * run before drawing, since it sets the bounds.
 */
package com.bytedance.edu.pony.lesson.selfqa.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.bytedance.edu.pony.framework.util.UiUtils

class TimerAnimationView : View {

    /**
     * In Canvas angles, -90° is the top of the circle, and -90 plus a 360 sweep ends at 270°, the
     * same point.
     */
    private var startAngle = -90.0f
    private var sweep = 360.0f

    private lateinit var bounds: RectF
    /**
     * Animated angle, truncated to whole degrees, taken when a running animator is cancelled. A
     * restore starts from it, and it stays at its last value if no animator was running.
     */
    private var savedAngle = 0L

    private var timerAnimator = ValueAnimator()

    /**
     * startTimer replaces the animator with a new instance, so a reference taken earlier can point
     * at an old one.
     */
    fun getTimerAnimator(): ValueAnimator {
        return timerAnimator
    }

    private val paint = Paint()

    constructor(context: Context?) : super(context) {
        paint.color = Color.parseColor("#CBD1DF")
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = UiUtils.dpToPx(this.context, 2.0f).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.color = Color.parseColor("#CBD1DF")
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = UiUtils.dpToPx(this.context, 2.0f).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
    }

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.color = Color.parseColor("#CBD1DF")
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = UiUtils.dpToPx(this.context, 2.0f).toFloat()
        paint.strokeCap = Paint.Cap.ROUND
    }

    fun pauseTimer() {
        timerAnimator.pause()
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    fun setSweep(sweep: Float) {
        this.sweep = sweep
    }

    fun startTimer(
        exposedTimeInMs: Long,
        isRestore: Boolean,
        speed: Float,
        totalTimeInSec: Long
    ) {
        if (timerAnimator.isRunning) {
            savedAngle = (timerAnimator.animatedValue as Float).toLong()
            timerAnimator.cancel()
        }
        // This local shadows the field. Example: 10 s total and 4000 ms exposed give -90 + 360 ×
        // 6000/10000 = 126°, so 144° of ring remain and shrink over 4000 ms at speed 1.
        val startAngle = if (isRestore) {
            savedAngle.toFloat()
        } else {
            val totalTimeInMs = totalTimeInSec * 1000
            -90 + (360 * ((totalTimeInMs - exposedTimeInMs).toFloat() / totalTimeInMs))
        }
        timerAnimator = ObjectAnimator.ofFloat(startAngle, 270f)
        timerAnimator.duration = (exposedTimeInMs / speed).toLong()
        timerAnimator.interpolator = LinearInterpolator()
        timerAnimator.addUpdateListener {
            // Moves the arc's start forward; once it reaches 270° the remaining sweep is cleared
            val value = it.animatedValue as Float
            setStartAngle(value)

            if (value == 270f) {
                sweep = 0f
            }
        }

        visibility = View.VISIBLE
        timerAnimator.start()
    }

    fun restartTimer(
        exposedTimeInMs: Long,
        speed: Float,
        totalTimeInSec: Long
    ) {
        // Resets the ring to full before restoring from savedAngle; the first update then cuts
        // sweep to 270 minus that angle.
        startAngle = -90F
        sweep = 360F
        startTimer(exposedTimeInMs, true, speed, totalTimeInSec)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    private fun setStartAngle(value: Float) {
        // Cutting sweep by as much as the start advances keeps startAngle + sweep constant, so the
        // arc's end never moves.
        sweep -= value - startAngle
        startAngle = value
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * 24 is in raw pixels. AT_MOST caps it at the parent's limit and UNSPECIFIED uses it as is.
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        val result: Int
        result = when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> specSize.coerceAtMost(24)
            else -> 24
        }
        return result
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        val result: Int
        result = when (specMode) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> specSize.coerceAtMost(24)
            else -> 24
        }
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The 1 dp inset is half the 2 dp stroke width, so the stroke stays inside the view
        // instead of being clipped at its edges.
        val padding = UiUtils.dpToPx(context, 1.0f).toFloat()
        bounds = RectF(padding, padding, (w - padding), (h - padding))
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(bounds, startAngle, sweep, false, paint)
    }
}
