/*
 * Paints a blurred copy of a bitmap inside an outline whose four corners each have their own
 * radius, optionally framed by a one-dp white stroke. The init block blurs the bitmap once and
 * binds the result to fillPaint as a clamped shader. setBounds and setCornerRadii only store
 * sizes, and draw rebuilds the path from them on every call, so their changes show on the next
 * draw. When rounded is false no fill is painted, only the rectangular stroke if hasStroke is set,
 * and alpha and color filter changes reach the fill but never the stroke.
 */
package com.bytedance.edu.pony.framework

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.bytedance.edu.pony.framework.util.UiUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RoundedBitmapDrawable(
    context: Context,
    private val mBitmap: Bitmap,
    blurRadius: Float,
    hasStroke: Boolean,
    rounded: Boolean
) : Drawable() {

    /**
     * These defaults are raw pixels; only setCornerRadii converts its values from dp.
     */
    private var topLeftRadius = 10f
    private var topRightRadius = 10f
    private var bottomLeftRadius = 10f
    private var bottomRightRadius = 10f

    private val hasStroke: Boolean
    private val isRounded: Boolean
    private val fillPaint: Paint
    private val strokePaint: Paint

    private var strokeWidth = 1f
    private var path: Path
    /**
     * These start as the bitmap size from init and are replaced with the bounds size by setBounds.
     */
    private var width: Int
    private var height: Int

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Only the size is kept: setBounds(10, 20, 110, 70) gives width 100 and height 50.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        val args = arrayOf<Any>(left, top, right, bottom)
        val proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 30)
        if (proxy.isSupported) {
            return
        }
        super.setBounds(left, top, right, bottom)
        height = bottom - top
        width = right - left
    }

    fun setCornerRadii(
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float
    ) {
        val args = arrayOf<Any>(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )
        val proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31)
        if (proxy.isSupported) {
            return
        }
        // Each radius passes through UiUtils.dp and is truncated to whole pixels before it is
        // stored.
        this.topLeftRadius = UiUtils.dp(topLeftRadius).toFloat()
        this.topRightRadius = UiUtils.dp(topRightRadius).toFloat()
        this.bottomLeftRadius = UiUtils.dp(bottomLeftRadius).toFloat()
        this.bottomRightRadius = UiUtils.dp(bottomRightRadius).toFloat()
    }

    private fun buildPath() {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 32)
        if (proxy.isSupported) {
            return
        }
        // Rebuild from the current bounds instead of appending to the previous outline
        path.reset()
        // Every coordinate is inset by half the stroke width so a stroke centred on the path stays
        // inside width by height. With a 2 px stroke, tt is 1 and the top-right arc spans x from
        // width - 2r - 1 to width - 1.
        val tt = strokeWidth / 2
        path.moveTo(tt, topLeftRadius + tt)
        // Angles run clockwise from the positive x axis, so each corner sweeps 90 degrees: 180 to
        // 270 here, then from 270, 0 and 90 for the next three corners.
        path.arcTo(
            RectF(tt, tt, topLeftRadius * 2 + tt, topLeftRadius * 2 + tt),
            180f,
            90f
        )
        path.lineTo(width - topRightRadius - tt, tt)
        path.arcTo(
            RectF(
                width - topRightRadius * 2 - tt,
                tt,
                width - tt,
                topRightRadius * 2 + tt
            ), 270f, 90f
        )
        path.lineTo(width - tt, height - bottomRightRadius - tt)
        path.arcTo(
            RectF(
                width - bottomRightRadius * 2 - tt,
                height - bottomRightRadius * 2 - tt,
                width - tt,
                height - tt
            ),
            0f,
            90f
        )
        path.lineTo(bottomLeftRadius + tt, height - tt)
        path.arcTo(
            RectF(
                tt,
                height - bottomLeftRadius * 2 - tt,
                bottomLeftRadius * 2 + tt,
                height - tt
            ), 90f, 90f
        )
        // The path ends where moveTo started, and the fill treats the contour as closed either
        // way.
        path.lineTo(tt, topLeftRadius + tt)
    }

    override fun draw(canvas: Canvas) {
        val proxy = PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 33)
        if (proxy.isSupported) {
            return
        }
        if (isRounded) {
            buildPath()

            // 背景内容
            canvas.drawPath(path, fillPaint)
        }
        if (hasStroke) {
            if (isRounded) {
                // 描边，在背景内容之上
                canvas.drawPath(path, strokePaint)
            } else {
                // 描边，在背景内容之上
                canvas.drawRect(Rect(0, 0, width, height), strokePaint)
            }
        }
    }

    /**
     * Reports the source bitmap's size rather than the current bounds, so wrap-content layouts
     * size the view to the bitmap.
     */
    override fun getIntrinsicWidth(): Int {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 34)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return mBitmap.width
    }

    override fun getIntrinsicHeight(): Int {
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 35)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        return mBitmap.height
    }

    override fun setAlpha(alpha: Int) {
        val args = arrayOf<Any>(alpha)
        val proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 36)
        if (proxy.isSupported) {
            return
        }
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        val args = arrayOf(colorFilter)
        val proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 37)
        if (proxy.isSupported) {
            return
        }
        fillPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Always translucent, because the area outside the rounded path is left unpainted.
        return PixelFormat.TRANSLUCENT
    }

    init {
        this.hasStroke = hasStroke
        isRounded = rounded

        // The blur runs once here, synchronously through RenderScript, and its result has the
        // source's dimensions. The CLAMP shader below repeats the edge pixels wherever the bounds
        // extend past that size.
        val blurBitmap =
            UiUtils.blurBitmap(context, mBitmap, blurRadius)

        // 背景
        val bitmapShader = BitmapShader(
            blurBitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        // One dp, rounded down to whole pixels, is shared by strokePaint and by the tt inset in
        // buildPath.
        strokeWidth = UiUtils.dp(1f).toFloat()
        fillPaint = Paint()
        fillPaint.isAntiAlias = true
        fillPaint.shader = bitmapShader
        fillPaint.style = Paint.Style.FILL_AND_STROKE

        // 描边
        strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = Color.WHITE
        path = Path()
        width = mBitmap.width
        height = mBitmap.height
    }
}
