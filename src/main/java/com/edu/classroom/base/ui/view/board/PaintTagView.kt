/*
 * Draws a round colour swatch for the value set through setPaintColor, and draws nothing until a
 * colour has been set. Each draw paints three circles on the same centre, and each new colour
 * triggers a redraw. First comes a white disc at full radius. Only for a white colour, a dark disc
 * follows, inset by 0.5dp so a white swatch stays visible. Last comes the colour disc, inset by
 * 1dp. For example, with a height of 40px and a density of 2 the radii are 20, 19 and 18px.
 */
package com.edu.classroom.base.ui.view.board

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PaintTagView : View {
    private val paint: Paint = Paint().apply { this.isAntiAlias = true }
    /**
     * Int.MIN_VALUE is the marker for "no colour yet", and onDraw returns before drawing anything
     * while it holds.
     */
    var mPaintColor = Int.MIN_VALUE
    private val strokeWidth = 1f

    fun setPaintColor(color: Int) {
        if (PatchProxy.proxy(arrayOf(color), this, changeQuickRedirect, false, 4679).isSupported) {
            return
        }
        mPaintColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 4680).isSupported) {
            return
        }
        super.onDraw(canvas)
        if (mPaintColor == Int.MIN_VALUE) return
        if (canvas == null) {
            return
        }
        // The centre x comes from the width but the radius comes from the height, so a view
        // narrower than it is tall clips the circle at its sides.
        val xPoint = ((right - left) / 2).toFloat()
        val yPoint = ((bottom - top) / 2).toFloat()
        val radius = (bottom - top) / 2f
        paint.color = Color.WHITE
        canvas.drawCircle(xPoint, yPoint, radius, paint)
        if (mPaintColor == Color.WHITE) {
            paint.color = Color.parseColor("#FF2E3039")
            canvas.drawCircle(xPoint, yPoint, radius - dpToPx(0.5f), paint)
        }
        paint.color = mPaintColor
        canvas.drawCircle(xPoint, yPoint, radius - dpToPx(strokeWidth), paint)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
            context: Context,
            attributeSet: AttributeSet,
            style: Int
    ) : super(context, attributeSet, style)

    /**
     * Scales by the display density, so 0.5dp on a density of 3 gives 1.5px.
     */
    private fun dpToPx(dp: Float): Float {
        val result = PatchProxy.proxy(arrayOf(dp), this, changeQuickRedirect, false, 4681)
        if (result.isSupported) {
            return result.result as Float
        }
        return dp * context.resources.displayMetrics.density
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
