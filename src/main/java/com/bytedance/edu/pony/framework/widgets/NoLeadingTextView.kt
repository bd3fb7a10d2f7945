/*
 * A text view that sizes and draws its text to the glyphs' measured ink bounds rather than the
 * font's line height. onMeasure lets super measure, then finds the text bounds with the view's
 * paint and widens them by the padding. When removeDefaultPadding is set, it swaps any dimension
 * that is not EXACTLY for that box. onDraw skips the TextView layout and draws the raw string as
 * one line with a single drawText call, placed according to a gravity value that the class stores
 * itself. Drawing reads the textBounds and textLeft values set by onMeasure, so it relies on a
 * measure pass having run first.
 */
package com.bytedance.edu.pony.framework.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.edu.daliai.middle.R

/**
 * 按文字的实际边界测量和绘制，去掉字体默认的上下留白
 */
class NoLeadingTextView: AppCompatTextView {

    /**
     * This is TextView's own paint, so the size, color and alignment set here also change the
     * paint that TextView holds.
     */
    private val paint: Paint
    private val textBounds: Rect
    /**
     * This is the ink's left offset from the draw origin. computeDrawX subtracts it so that the
     * first glyph's ink starts at paddingLeft.
     */
    private var textLeft: Int = 0
    private var removeDefaultPadding: Boolean = true
    /**
     * Property initializers run after the super constructor, so this replaces anything an
     * overridden setGravity stored during that constructor. readAttributes then sets the XML
     * value.
     */
    private var gravity = Gravity.TOP or Gravity.START

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        paint = getPaint()
        textBounds = Rect()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        paint = getPaint()
        textBounds = Rect()
        readAttributes(context, attrs)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        run {
            // Null or empty text is measured as "". That gives zero-size bounds, so the measured
            // box is the padding alone.
            val text: String = if (TextUtils.isEmpty(this.text))  "" else this.text.toString()
            val textLength = text.length
            paint.textSize = textSize
            paint.getTextBounds(text, 0, textLength, textBounds)
            textLeft = textBounds.left
            // The bounds are relative to the baseline, so top is negative. Example: top -30,
            // bottom 8, paddingTop 4 and paddingBottom 4 become -34 and 12, which gives a height
            // of 46.
            textBounds.left -= paddingLeft
            textBounds.right += paddingRight
            textBounds.top -= paddingTop
            textBounds.bottom += paddingBottom
            if (removeDefaultPadding) {
                val dimensions = measureDimensions(widthMeasureSpec, heightMeasureSpec, textBounds.bottom - textBounds.top)
                setMeasuredDimension(dimensions[0], dimensions[1])
            }
        }
    }

    /**
     * EXACTLY keeps the size from the spec. AT_MOST and UNSPECIFIED both take the text box, and
     * the AT_MOST limit is not applied.
     */
    private fun measureDimensions(widthMeasureSpec: Int, heightMeasureSpec: Int, textHeight: Int): IntArray {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val dimensions = intArrayOf(if (widthMode == MeasureSpec.EXACTLY) widthSize else textBounds.right - textBounds.left,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else textHeight)
        return dimensions
    }

    public override fun onDraw(canvas: Canvas) {
        val drawX = computeDrawX()
        val drawY = computeDrawY()
        paint.setColor(currentTextColor)
        // The TextView layout is bypassed here, so there is no wrapping, ellipsizing or line
        // breaking.
        canvas.drawText(text.toString(), drawX, drawY, paint)
    }

    private fun computeDrawX(): Float {
        var drawX = (paddingLeft - textLeft).toFloat()
        paint.textAlign = Paint.Align.LEFT
        val textAlignment = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        when (textAlignment) {
            Gravity.CENTER_HORIZONTAL -> {
                paint.textAlign = Paint.Align.CENTER
                // The center point lies midway between the two paddings. Example: width 200,
                // paddingLeft 10 and paddingRight 30 give 90.
                drawX = (width + paddingLeft - paddingRight).toFloat() / 2
            }
            Gravity.RIGHT->{
                paint.textAlign = Paint.Align.RIGHT
                drawX = (width - paddingRight).toFloat()
            }
        }
        return drawX
    }

    private fun computeDrawY(): Float {
        // textBounds.top already includes paddingTop, so this places the top of the ink at
        // paddingTop.
        var drawY = -textBounds.top.toFloat()
        val textAlignment = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.VERTICAL_GRAVITY_MASK
        when (textAlignment) {
            Gravity.CENTER_VERTICAL -> {
                // Vertical centering uses the font's ascent and descent, not the ink bounds.
                // height / 2 is integer division.
                drawY = (height / 2 + Math.abs(paint.ascent() + paint.descent()) / 2)
            }
            Gravity.BOTTOM -> {
                // textBounds.bottom includes paddingBottom, so the bottom of the ink sits
                // paddingBottom above the view's bottom edge.
                drawY = (height - textBounds.bottom).toFloat()
            }
        }
        return drawY
    }



    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NoLeadingTextView)
        val gravityArray: TypedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.gravity))
        removeDefaultPadding = typedArray.getBoolean(R.styleable.NoLeadingTextView_removeDefaultPadding, true)

        try {
            // If the attribute is absent this gives plain TOP, with no horizontal bits, which
            // computeDrawX treats as left-aligned.
            gravity = gravityArray.getInteger(0, Gravity.TOP)
        } finally {
            typedArray.recycle()
            gravityArray.recycle()
        }
    }

    /**
     * This returns the stored field, not TextView's own gravity.
     */
    override fun getGravity(): Int {
        return gravity
    }

    /**
     * This does not call super, so TextView's gravity stays as it was. Gravity only moves the
     * drawing and never changes the size, so invalidate is enough and no new layout is requested.
     */
    override fun setGravity(gravity: Int) {
        if (this.gravity != gravity) {
            this.gravity = gravity
            invalidate()
        }
    }
}
