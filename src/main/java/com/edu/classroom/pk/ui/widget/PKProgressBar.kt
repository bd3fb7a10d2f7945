/*
 * Draws a pill-shaped bar whose fill ends in a slanted edge, followed by a white slanted divider,
 * and animates the fill between percentages. setProgress runs a 200 ms animation that moves
 * drawnProgress from baseProgress toward the target and calls invalidate on each frame, so onDraw
 * rebuilds all three paths from the measured size. baseProgress catches up only when an animation
 * ends. progressToX repeats onDraw's geometry to turn a percent into the x of the fill's top-right
 * corner, and that x feeds the offset passed to the listener.
 */
package com.edu.classroom.pk.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import com.edu.classroom.pk.core.PKLogger
import com.edu.daliai.middle.R

class PKProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    /**
     * Subtracted from the fillable span in both progressToX and onDraw, leaving room for the
     * divider at 100 percent.
     */
    private val gap = 3.0F
    private val backgroundPath = Path()
    private val progressPath = Path()
    private val tiltPath = Path()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tiltPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        backgroundPaint.color = context.resources.getColor(R.color.primary_color_c0)
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.color =
            context.resources.getColor(R.color.classroom_classroom_primary_color_c1)
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        tiltPaint.color = Color.WHITE
        tiltPaint.style = Paint.Style.FILL_AND_STROKE
    }

    // Progress currently drawn while animating, and the progress the animation starts from
    private var drawnProgress = 50
    /**
     * Set only in onAnimationEnd, so a setProgress call made during a running animation takes its
     * delta from the last finished target.
     */
    private var baseProgress = 50

    fun setProgress(progress: Int) {
        // Values outside 0..100 are ignored, with no animation and no listener call.
        if (progress > 100) return
        if (progress < 0) return
        // Example: going from 50 to 80 gives a delta of 30, so at animated value 0.5 the drawn
        // progress is 65; a delta of 0 still animates but reports nothing.
        val delta = progress - baseProgress
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 200L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the animator keeps its default interpolator.
            animator.interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1f)
        }
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            drawnProgress = (baseProgress + delta * value).toInt()
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator) {
                baseProgress = progress
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator) {
                // Reports the direction and the width remaining right of the progress edge
                if (delta > 0) {
                    progressChangedListener?.invoke(
                        true,
                        measuredWidth - progressToX(progress)
                    )

                } else if (delta < 0) {
                    // Backward moves also subtract gap from the reported width.
                    progressChangedListener?.invoke(
                        false,
                        measuredWidth - progressToX(progress) - gap.toInt()
                    )
                }
            }
        })
        animator.start()
    }

    // X coordinate of the progress edge for a progress in percent
    fun progressToX(progress: Int): Int {
        // offset equals onDraw's tiltWidth, and 2 * measuredHeight / 2 is integer math equal to
        // the height, so the span matches onDraw. Example with width 300 and height 20: the span
        // is 300 - 16 - 3 - 20 = 261, and 50 percent gives 10 + 8 + 130.5 = 148.5, truncated to
        // 148.
        val offset = measuredHeight.toFloat() * 0.4F
        return ((measuredHeight.toFloat() / 2) + offset + (measuredWidth - offset - offset - gap - 2 * measuredHeight / 2) * (progress / 100F)).toInt()
    }

    private var progressChangedListener: ((isForward: Boolean, offset: Int) -> Unit)? = null

    fun setProgressChangedListener(listener: ((isForward: Boolean, offset: Int) -> Unit)) {
        progressChangedListener = listener
    }

    override fun onDraw(canvas: Canvas?) {
        val floatMeasuredWidth = measuredWidth.toFloat()
        val floatMeasuredHeight = measuredHeight.toFloat()
        val radius = floatMeasuredHeight / 2
        backgroundPath.reset()
        // Two end circles plus the rectangle between their centers make rounded ends of radius
        // height / 2.
        backgroundPath.addCircle(radius, radius, radius, Path.Direction.CW)
        backgroundPath.addCircle(floatMeasuredWidth - radius, radius, radius, Path.Direction.CW)
        backgroundPath.moveTo(radius, 0F)
        backgroundPath.lineTo(floatMeasuredWidth - radius, 0F)
        backgroundPath.lineTo(floatMeasuredWidth - radius, floatMeasuredHeight)
        backgroundPath.lineTo(radius, floatMeasuredHeight)
        backgroundPath.close()
        canvas?.drawPath(backgroundPath, backgroundPaint)
        val tiltWidth = floatMeasuredHeight * 0.4F
        // The divider is one lean wider than gap; with height 20 that is 3 + 8 = 11.
        val gapWidth = gap + tiltWidth
        val progressWidth =
            ((floatMeasuredWidth - tiltWidth - gapWidth - radius * 2) * (drawnProgress / 100F))
        PKLogger.i("floatMeasuredWidth : $floatMeasuredWidth floatMeasuredHeight : $floatMeasuredHeight radius : $radius tiltWidth :  $tiltWidth gapWidth : $gapWidth progressWidth : $progressWidth")
        progressPath.reset()
        progressPath.addCircle(radius, radius, radius, Path.Direction.CW)
        progressPath.moveTo(radius, 0F)
        // The top edge reaches tiltWidth further than the bottom, which slants the fill's right
        // side.
        progressPath.lineTo(radius + tiltWidth + progressWidth, 0F)
        progressPath.lineTo(radius + progressWidth, floatMeasuredHeight)
        progressPath.lineTo(radius, floatMeasuredHeight)
        progressPath.close()
        canvas?.drawPath(progressPath, progressPaint)

        // A white parallelogram with the same lean starts where the fill ends; at 100 percent with
        // width 300 and height 20, its top runs from 279 to 290, the right circle's center.
        tiltPath.reset()
        tiltPath.moveTo(radius + tiltWidth + progressWidth, 0F)
        tiltPath.lineTo(radius + tiltWidth + progressWidth + gapWidth, 0F)
        tiltPath.lineTo(
            radius + tiltWidth + progressWidth + gapWidth - tiltWidth,
            floatMeasuredHeight
        )
        tiltPath.lineTo(radius + tiltWidth + progressWidth - tiltWidth, floatMeasuredHeight)
        tiltPath.close()
        canvas?.drawPath(tiltPath, tiltPaint)
    }
}
