/*
 * Draws a filled rounded rectangle behind a FrameLayout's children, inset by shadowRadius on every
 * side, with a paint shadow layer filling that band, and can clip the children to the same
 * rectangle. The constructors read XML attributes into the public fields, and bgColor's setter
 * pushes its colour into the shared bgPaint and redraws. The first layout-params assignment pads
 * the children inward by shadowRadius, onDraw paints the background and shadow, then dispatchDraw
 * optionally clips the children. The other fields have no setters, so a later change shows only
 * after something else invalidates.
 */
package com.edu.classroom.base.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.edu.daliai.middle.ResourceIds

class ShadowLayout : FrameLayout {

    /**
     * Width in pixels of the shadow band; it insets both the drawn rectangle and the padding, and
     * must be set before the first setLayoutParams for the padding to match.
     */
    var shadowRadius = 0f
    var shadowColor = 0xff000000.toInt()
    var rectRoundRadius = 0f
    var clipRoundEnable = false
    private val bgPaint: Paint
    /**
     * Any negative offset, including the default -1, means half of shadowRadius, so a radius of 12
     * gives an offset of 6.
     */
    var dx = -1f
    var dy = -1f
    private val clipPath = Path()

    var bgColor: Int = 0xffffffff.toInt()
        set(value) {
            field = value
            bgPaint.color = value
            invalidate()
        }

    /**
     * Property initializers do not run bgColor's setter, so this constructor copies bgColor into
     * the paint itself; the other constructors get the colour through readAttributes.
     */
    constructor(context: Context) : super(context) {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            strokeWidth = 0.5f
            style = Paint.Style.FILL_AND_STROKE
        }
        // ViewGroups skip onDraw by default; clearing this flag lets the background and shadow be
        // painted.
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 0.5f
            style = Paint.Style.FILL_AND_STROKE
        }
        setWillNotDraw(false)
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 0.5f
            style = Paint.Style.FILL_AND_STROKE
        }
        setWillNotDraw(false)
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 0.5f
            style = Paint.Style.FILL_AND_STROKE
        }
        setWillNotDraw(false)
        readAttributes(context, attrs)

    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val styles = context.obtainStyledAttributes(
            attrs,
            ResourceIds.Styleable.ShadowLayout
        )
        shadowRadius = styles.getDimension(ResourceIds.Styleable.ShadowLayout_shadowRadius, 0f)
        shadowColor = styles.getColor(
            ResourceIds.Styleable.ShadowLayout_shadowColor,
            0xff000000.toInt()
        )
        rectRoundRadius =
            styles.getDimension(ResourceIds.Styleable.ShadowLayout_backgroundRoundRadius, 0f)
        dx = styles.getDimension(ResourceIds.Styleable.ShadowLayout_shadowDx, -1f)
        dy = styles.getDimension(ResourceIds.Styleable.ShadowLayout_shadowDy, -1f)
        // Assigning through the setter updates bgPaint and invalidates, which is how the
        // attribute-based constructors colour the paint.
        bgColor = styles.getColor(ResourceIds.Styleable.ShadowLayout_bgColor, 0xffffffff.toInt())
        styles.recycle()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // layoutParams is still null only on the first assignment, so reassigning params never
        // adds the padding again.
        if (params != null && layoutParams == null) {
            // Padding grows once by shadowRadius so children are laid out inside the shadow band.
            setPadding(
                paddingLeft + shadowRadius.toInt(),
                paddingTop + shadowRadius.toInt(),
                paddingRight + shadowRadius.toInt(),
                paddingBottom + shadowRadius.toInt()
            )
        }
        super.setLayoutParams(params)
    }

    override fun onDraw(canvas: Canvas?) {
        // The float-coordinate drawRoundRect overload exists only from API 21, so older devices
        // get no background or shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (shadowRadius > 0) {
                bgPaint.setShadowLayer(
                    shadowRadius,
                    if (dx >= 0) dx else shadowRadius / 2,
                    if (dy >= 0) dy else shadowRadius / 2,
                    shadowColor
                )
            }
            // For a 200 by 100 view with radius 10, the fill spans (10,10) to (190,90), leaving a
            // 10-pixel band on each side for the shadow.
            canvas?.drawRoundRect(
                (0f + shadowRadius), (0f + shadowRadius),
                (measuredWidth - shadowRadius), (measuredHeight - shadowRadius),
                rectRoundRadius, rectRoundRadius, bgPaint
            )
        }
        super.onDraw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (clipRoundEnable && canvas != null) {
            // Restoring to the saved count keeps the clip from affecting anything drawn after the
            // children.
            val count = canvas.save()
            updateClipPath()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(count)
        } else {
            super.dispatchDraw(canvas)
        }
    }

    /**
     * Rebuilt on each dispatch so the clip follows the current measured size and matches the
     * rectangle onDraw fills.
     */
    private fun updateClipPath() {
        clipPath.reset()
        val rectF = RectF(
            (0f + shadowRadius), (0f + shadowRadius),
            (measuredWidth - shadowRadius), (measuredHeight - shadowRadius)
        )
        clipPath.addRoundRect(rectF, rectRoundRadius, rectRoundRadius, Path.Direction.CW)
        clipPath.close()
    }

}
