/*
 * Draws a rounded rectangle inset by shadowRadius and surrounds it with a blurred halo; it has no
 * children. bgPaint fills the rectangle, then shadowPaint draws the same rectangle again with an
 * outer blur mask, which paints only outside the shape. Attributes come from the same styleable
 * set as ShadowLayout, but the offsets are not read. The private setters keep each paint in step
 * with its field, and the fields are set only from attributes during construction.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.edu.daliai.middle.ResourceIds

class ShadowView : View {
    /**
     * The setter rebuilds the OUTER blur with this radius; if building the filter throws, the
     * trace is printed and shadowPaint keeps its previous filter, initially the 60-pixel one
     * below.
     */
    private var shadowRadius = 0f
        set(value) {
            field = value
            try {
                shadowPaint.maskFilter = BlurMaskFilter(value, BlurMaskFilter.Blur.OUTER)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    private var shadowColor = 0xff000000.toInt()
        set(value) {
            field = value
            shadowPaint.color = value
        }
    private var rectRoundRadius = 0f
    /**
     * This is declared after the setters that use it, but all initializers run before any
     * constructor body, so it exists by the time readAttributes fires those setters.
     */
    private val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 0.5f
        style = Paint.Style.FILL_AND_STROKE
        maskFilter = BlurMaskFilter(60f, BlurMaskFilter.Blur.OUTER)
    }
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xffffffff.toInt()
        strokeWidth = 0.5f
        style = Paint.Style.FILL_AND_STROKE
    }
    private var bgColor: Int = 0xffffffff.toInt()
        set(value) {
            field = value
            bgPaint.color = value
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val styles = context.obtainStyledAttributes(
                attrs,
                ResourceIds.Styleable.ShadowLayout
        )
        // Unlike ShadowLayout, dx and dy are not read, so the blur sits evenly around the shape.
        shadowRadius = styles.getDimension(ResourceIds.Styleable.ShadowLayout_shadowRadius, 0f)
        shadowColor = styles.getColor(ResourceIds.Styleable.ShadowLayout_shadowColor, 0xff000000.toInt())
        rectRoundRadius = styles.getDimension(ResourceIds.Styleable.ShadowLayout_backgroundRoundRadius, 0f)
        bgColor = styles.getColor(ResourceIds.Styleable.ShadowLayout_bgColor, 0xffffffff.toInt())
        styles.recycle()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // There is no first-assignment check here, so each non-null assignment adds shadowRadius
        // to every side again.
        if (params != null) {
            setPadding(paddingLeft + shadowRadius.toInt(), paddingTop + shadowRadius.toInt(), paddingRight + shadowRadius.toInt(), paddingBottom + shadowRadius.toInt())
        }
        super.setLayoutParams(params)
    }

    override fun onDraw(canvas: Canvas?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The fill comes first and the halo follows on the same rectangle; with radius 8 on a
            // 100-wide view both span x from 8 to 92, and the blur spreads outward from there.
            canvas?.drawRoundRect(
                    (0f + shadowRadius), (0f + shadowRadius),
                    (measuredWidth - shadowRadius), (measuredHeight - shadowRadius),
                    rectRoundRadius, rectRoundRadius, bgPaint);
            // A zero radius draws only the fill.
            if (shadowRadius > 0) {
               canvas?.drawRoundRect(
                        (0f + shadowRadius), (0f + shadowRadius),
                        (measuredWidth - shadowRadius), (measuredHeight - shadowRadius),
                        rectRoundRadius, rectRoundRadius, shadowPaint)
            }
        }
    }
}
