/*
 * Shadow settings go through shadowConfig's chained setters, which only store values. apply()
 * builds the blur filter from blurRadius and redraws. onDraw insets the rounded rectangle by
 * blurRadius on every side so the blur stays inside the view, then shifts it by the offsets.
 */
package com.bytedance.edu.pony.framework.widgets.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The shadow behind a ShadowButtonLayout's button: a blurred rounded rectangle, offset by the config.
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var blurRadius = 0f
    private var xOffset = 0f
    private var yOffset = 0f
    private var shadowRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        // BlurMaskFilter is not drawn under hardware acceleration, so this view draws on a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    val shadowConfig: ShadowConfig = object : ShadowConfig {
        override fun setBlurRadius(blurRadius: Float) = apply { this@ShadowLayout.blurRadius = blurRadius }

        override fun setXOffset(xOffset: Float) = apply { this@ShadowLayout.xOffset = xOffset }

        override fun setYOffset(yOffset: Float) = apply { this@ShadowLayout.yOffset = yOffset }

        override fun setShadowRadius(shadowRadius: Float) = apply { this@ShadowLayout.shadowRadius = shadowRadius }

        // The color, like the other setters, shows only on the next draw; apply() triggers it.
        override fun setShadowColor(shadowColor: Int) = apply { paint.color = shadowColor }

        override fun apply() {
            // BlurMaskFilter needs a positive radius, so a radius of 0 or less removes the blur.
            paint.maskFilter = if (blurRadius > 0) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL) else null
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, width 200, blurRadius 10 and xOffset 4 give left 14 and right 194.
        rect.set(
            blurRadius + xOffset, blurRadius + yOffset,
            width - blurRadius + xOffset, height - blurRadius + yOffset
        )
        canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint)
    }
}
