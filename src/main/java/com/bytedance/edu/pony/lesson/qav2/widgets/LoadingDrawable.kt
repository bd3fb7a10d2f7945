/*
 * Paints a light gray fill across its bounds with a loading icon spinning in the middle. A
 * ValueAnimator sweeps the angle from 0 to 359 degrees every two seconds, endlessly and at
 * constant speed; each update stores the angle and invalidates the drawable so draw repaints with
 * it. setVisible starts and cancels that animation.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import com.bytedance.common.utility.n
import com.edu.daliai.middle.R

class LoadingDrawable(context: Context) : Drawable() {

    private val animationDuration = 2000L
    private val colorHex = "#F3F4F5"
    private val sizeDp = 16f

    private var rotation = 0f
    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor(colorHex)
    }
    private val centerX = n.a(context, sizeDp)
    /**
     * The icon is a square of side 2 * centerX, so centerX is both coordinates of its own center.
     */
    private val centerY = centerX
    private val loadingIcon: Drawable =
        context.getDrawable(R.drawable.qa_iv_loading) ?: ColorDrawable()

    init {
        loadingIcon.setBounds(0, 0, (centerX * 2f).toInt(), (centerX * 2f).toInt())
    }

    private val animator = ValueAnimator.ofFloat(0f, 359.0f).apply {
        duration = animationDuration
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { anim ->
            rotation = anim.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val width = (bounds.right - bounds.left).toFloat()
        // Half the bounds height is the vertical midpoint: with bounds (0, 0, 200, 100) and
        // centerX 24, the icon is moved to (76, 26) and covers 76..124 by 26..74.
        val height = (bounds.bottom - bounds.top).toFloat() / 2f
        canvas.drawRect(bounds, paint)
        // Center the icon in the bounds, then spin it around its own center.
        val saveCount = canvas.save()
        canvas.translate(width / 2f - centerX, height - centerY)
        canvas.rotate(rotation, centerX, centerY)
        loadingIcon.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {

    }
    override fun getOpacity() = PixelFormat.UNKNOWN

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Only a show with restart starts the spin; a show without restart leaves it as it is, and
        // hiding cancels it but keeps the last angle.
        if (visible && restart) {
            animator.start()
        } else if (!visible) {
            animator.cancel()
        }
        return super.setVisible(visible, restart)
    }
}
