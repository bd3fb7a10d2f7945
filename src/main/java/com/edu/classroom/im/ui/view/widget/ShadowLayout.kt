/*
 * Draws a white-by-default rounded card with an outer blur shadow behind its children, inset from
 * the view edges by shadowRadius plus paddingOffset. Every constructor that receives an
 * AttributeSet reads the ShadowView styleable, and the color and radius setters push their values
 * straight into the two paints. The first setLayoutParams call grows the padding by the same
 * inset, so the children sit inside the card.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.daliai.middle.R

class ShadowLayout : FrameLayout {

    /**
     * Paints only the blur; OUTER draws nothing inside the shape and blurs outside its edge, so
     * the card fill stays visible.
     */
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 0.5f
        style = Paint.Style.FILL_AND_STROKE
        maskFilter =
            BlurMaskFilter(60f, BlurMaskFilter.Blur.OUTER)
    }

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 0.5f
        style = Paint.Style.FILL_AND_STROKE
    }

    var shadowRadius: Float = 0f
        set(value) {
            field = value
            // The catch covers BlurMaskFilter rejecting a radius such as 0. The paint then keeps
            // its previous filter, and onDraw draws no shadow for a radius of 0 anyway.
            try {
                shadowPaint.maskFilter = BlurMaskFilter(value, BlurMaskFilter.Blur.OUTER)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    var shadowColor: Int = Color.BLACK
        set(value) {
            field = value
            shadowPaint.color = value
        }

    var rectRoundRadius = 0f

    var bgColor = Color.WHITE
        set(value) {
            field = value
            bgPaint.color = value
        }

    /**
     * Extra gap between the view edge and the card, added to shadowRadius wherever the inset is
     * used.
     */
    var paddingOffset = 0f


    constructor(context: Context) : super(context) {
        // FrameLayout skips onDraw by default; without this call the card and shadow never appear.
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        applyAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setWillNotDraw(false)
        applyAttributes(context, attrs)

    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Assigning through the setters keeps the paints in step with the XML values. recycle
        // comes last because the array is not read afterwards.
        context.obtainStyledAttributes(
            attrs, R.styleable.ShadowView
        ).apply {
            shadowRadius =
                getDimension(R.styleable.ShadowView_shadowRadius, 0f)
            shadowColor =
                getColor(R.styleable.ShadowView_shadowColor, Color.BLACK)
            rectRoundRadius =
                getDimension(R.styleable.ShadowView_backgroundRoundRadius, 0f)
            bgColor =
                getColor(R.styleable.ShadowView_bgColor, Color.WHITE)
            paddingOffset =
                getDimension(R.styleable.ShadowView_paddingOffset, 0f)
            recycle()
        }

    }

    /**
     * Adds shadowRadius plus paddingOffset, each truncated, to the current padding on the first
     * call, e.g. 12.7 and 4.5 give 16 px more per side, keeping children off the shadow. Null params
     * and later calls leave padding unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        params?.takeIf { layoutParams == null }?.apply {
            setPadding(
                paddingLeft + shadowRadius.toInt() + paddingOffset.toInt(),
                paddingTop + shadowRadius.toInt() + paddingOffset.toInt(),
                paddingRight + shadowRadius.toInt() + paddingOffset.toInt(),
                paddingBottom + shadowRadius.toInt() + paddingOffset.toInt()
            )

        }
        super.setLayoutParams(params)
    }

    public override fun onDraw(canvas: Canvas) {

        // drawRoundRect with float bounds needs API 21, so older devices show only the children,
        // with no card or shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Example: a 200x100 view with shadowRadius 12 and paddingOffset 4 fills the area from
            // (16,16) to (184,84).
            canvas?.drawRoundRect(
                shadowRadius + 0f + paddingOffset,
                shadowRadius + 0f + paddingOffset,
                measuredWidth - shadowRadius - paddingOffset,
                measuredHeight - shadowRadius - paddingOffset,
                rectRoundRadius,
                rectRoundRadius,
                bgPaint
            )

            if (shadowRadius > 0) {
                // Uses the same bounds as the fill and is drawn after it, so the blur spreads
                // outward into the inset area.
                canvas?.drawRoundRect(
                    shadowRadius + 0f + paddingOffset,
                    shadowRadius + 0f + paddingOffset,
                    measuredWidth - shadowRadius - paddingOffset,
                    measuredHeight - shadowRadius - paddingOffset,
                    rectRoundRadius,
                    rectRoundRadius,
                    shadowPaint
                )
            }
        }

        // Runs after the card, so FrameLayout's own drawing lands on top of it; the children are
        // drawn later.
        super.onDraw(canvas)
    }

}
