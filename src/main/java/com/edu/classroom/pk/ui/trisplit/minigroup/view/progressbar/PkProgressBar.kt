/*
 * Draws a scaled background bitmap, a centred label plate and an optional mode title, then leaves
 * the progress itself to subclasses through drawOverlay. onSizeChanged derives backgroundSize from
 * the background bitmap's aspect ratio, sizes the label plate from it and builds the title
 * gradient, so all three are refreshed in that order before onDraw uses them. onDraw paints
 * background, plate, title and overlay in that sequence, each over the previous one. The title
 * Paint is shared state that the shadow and gradient helpers switch between the two text passes.
 * Most members first consult PatchProxy and, when it reports isSupported, skip their body or
 * return its result.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.progressbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.bytedance.common.utility.n
import com.edu.classroom.base.ui.UiConfig
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.CooperationMode

abstract class PkProgressBar : View {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set by applyCooperationMode; an empty value makes drawTitle draw nothing.
     */
    var title: String = ""
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, 13738).isSupported) {
                field = value
            }
        }

    /**
     * Aspect-fitted size of the background bitmap inside the view, drawn from the top-left corner;
     * stays 0x0 until the first onSizeChanged, so every size derived from it is zero before
     * layout.
     */
    var backgroundSize: Size = Size(0, 0)
        set(value) {
            if (!PatchProxy.proxy(arrayOf<Any>(value), this, patchRedirect, false, 13739).isSupported) {
                field = value
            }
        }
    /**
     * Label plate size: 15% of the backgroundSize width, with the height scaled to keep the plate
     * bitmap's aspect ratio.
     */
    private var textBackgroundSize: Size = Size(0, 0)

    /**
     * Vertical gradient for the title fill, rebuilt on each size change; null until then, so a
     * title drawn before layout gets no shader.
     */
    private var gradientShader: Shader? = null

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context,
            attributeSet, defStyleAttr)

    private val bitmapPaintLazy = lazy {
        PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13759).takeIf { it.isSupported }?.result as? Paint
                ?: Paint().apply {
                    isAntiAlias = true
                }
    }

    private fun getBitmapPaint(): Paint {
        return PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13740).takeIf { it.isSupported }?.result as? Paint
                ?: bitmapPaintLazy.value
    }

    /**
     * Shared title paint; applyTitleShadow and clearTitleShadow switch its shader and shadow, so
     * its state depends on which helper ran last.
     */
    private val pkTitlePaintLazy = lazy {
        PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13760).takeIf { it.isSupported }?.result as? Paint
                ?: Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL
                    textSize = n.a(context, 10f)
                    textAlign = Paint.Align.CENTER
                    typeface = Typeface.create(
                            UiConfig.getInstance().fontSupport.getBoldTypeface(), Typeface.ITALIC
                    )
                }
    }

    private fun getPkTitlePaint(): Paint {
        return PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13750).takeIf { it.isSupported }?.result as? Paint
                ?: pkTitlePaintLazy.value
    }

    /**
     * Decoded once on first access and reused for every later draw.
     */
    private val textBackgroundBitmapLazy = lazy {
        PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13761).takeIf { it.isSupported }?.result as? Bitmap
                ?: BitmapFactory
                        .decodeResource(resources, R.drawable.bg_trisplit_minigroup_pk_text)

    }

    private val backgroundBitmapLazy = lazy {
        PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13758).takeIf { it.isSupported }?.result as? Bitmap
                ?: BitmapFactory.decodeResource(resources,
                        R.drawable.bg_trisplit_minigroup_pk_large_progressbar
                )

    }

    private fun getTextBackgroundBitmap(): Bitmap {
        return PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13748).takeIf { it.isSupported }?.result as? Bitmap
                ?: textBackgroundBitmapLazy.value
    }

    private fun getBackgroundBitmap(): Bitmap {
        return PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13746).takeIf { it.isSupported }?.result as? Bitmap
                ?: backgroundBitmapLazy.value
    }

    /**
     * Only the relay and together modes get a title; any other mode sets it to empty, which hides
     * the title.
     */
    fun applyCooperationMode(mode: CooperationMode) {
        if (PatchProxy.proxy(arrayOf<Any>(mode), this, patchRedirect, false, 13741).isSupported) {
            return
        }
        title = when (mode) {
            CooperationMode.CooperationModeRelay -> "接力答题"
            CooperationMode.CooperationModeTogether -> "合力答题"
            else -> ""
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(w, h, oldw, oldh), this, patchRedirect, false, 13742).isSupported) {
            return
        }
        // Background size comes first because the plate width and the gradient both derive from
        // it. The w and h arguments are not read; the width and height properties are used
        // instead. Example: a background 400 wide gives a plate 60 wide, and a 200x50 plate bitmap
        // then gives 50/200*60 = 15 high.
        backgroundSize = computeBackgroundSize(getBackgroundBitmap())
        val textBackgroundWidth = (backgroundSize.width * 0.15).toInt()
        textBackgroundSize = Size(
                textBackgroundWidth, (getTextBackgroundBitmap().height.toFloat() / getTextBackgroundBitmap().width * textBackgroundWidth).toInt()
        )
        // Built last because its end point needs the freshly computed plate height.
        createGradientShader()
    }

    /**
     * Fits the bitmap into the view while keeping its aspect ratio. Example: a 400x100 bitmap
     * (ratio 4) in a 300x100 view (ratio 3): 4 < 3 is false, so the width is 300 and the height
     * 300/4 = 75. In a 600x100 view (ratio 6) the height-bound branch gives 400x100. A view of
     * height 0 makes the ratio infinite, or NaN when the width is also 0, and both cases yield
     * Size(0, 0).
     */
    private fun computeBackgroundSize(bitmap: Bitmap): Size {
        return PatchProxy.proxy(arrayOf<Any>(bitmap), this, patchRedirect, false, 13743).takeIf { it.isSupported }?.result as? Size
                ?: run {
                    val widthF = bitmap.width.toFloat()
                    val heightF = bitmap.height.toFloat()
                    val scale = this@PkProgressBar.width.toFloat() / this@PkProgressBar.height.toFloat()
                    if ((widthF / heightF) < scale) {
                        Size((this@PkProgressBar.height.toFloat() * (widthF / heightF)).toInt(), this@PkProgressBar.height)
                    } else {
                        Size(this@PkProgressBar.width, (this@PkProgressBar.width / (widthF / heightF)).toInt())
                    }
                }
    }

    private fun createGradientShader() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 13744).isSupported) {
            return
        }
        // Spans exactly the vertical band of the label plate, starting at 40% of the background
        // height, so the title gradient runs across the plate; CLAMP holds the end colours outside
        // that band.
        gradientShader = LinearGradient(
                0f,
                backgroundSize.height * 0.4f,
                0f,
                backgroundSize.height * 0.4f + textBackgroundSize.height,
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFBD8"),
                Shader.TileMode.CLAMP
        )
    }

    public override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, patchRedirect, false, 13745).isSupported) {
            return
        }
        drawBackground(canvas)
        drawTextBackground(canvas)
        drawTitle(canvas)

        // The subclass overlay is drawn last, so the progress appears above the background, the
        // plate and the title.
        drawOverlay(canvas)
    }

    /**
     *  绘制进度条
     */
    abstract fun drawOverlay(canvas: Canvas?)

    /**
     *  绘制背景
     */
    private fun drawBackground(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, patchRedirect, false, 13747).isSupported) {
            return
        }
        // The whole bitmap is scaled into backgroundSize at the top-left corner; where the view is
        // larger than the fitted size, nothing is painted.
        val sourceRect = Rect(
                0, 0,
                getBackgroundBitmap().width,
                getBackgroundBitmap().height
        )
        val destinationRect = Rect(
                0, 0,
                backgroundSize.width,
                backgroundSize.height
        )
        canvas?.drawBitmap(getBackgroundBitmap(), sourceRect, destinationRect, getBitmapPaint())
    }

    private fun drawTextBackground(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, patchRedirect, false, 13749).isSupported) {
            return
        }
        val sourceRect = Rect(
                0, 0,
                getTextBackgroundBitmap().width,
                getTextBackgroundBitmap().height
        )
        // Centred horizontally in the view width, not the background width. Example: a view 300
        // wide and a plate 60 wide give left 120 and right 180; the top sits at 40% of the
        // background height.
        val destinationRect = Rect(
                (width - textBackgroundSize.width) / 2,
                (backgroundSize.height * 0.4).toInt(),
                width - (width - textBackgroundSize.width) / 2,
                (backgroundSize.height * 0.4 + textBackgroundSize.height).toInt()
        )
        canvas?.drawBitmap(getTextBackgroundBitmap(), sourceRect, destinationRect, getBitmapPaint())
    }

    private fun drawTitle(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, patchRedirect, false, 13751).isSupported) {
            return
        }
        if (title.isEmpty()) {
            return
        }
        val centerX = width / 2f
        // drawText takes a baseline, so y is the plate's vertical middle (half-height by integer
        // division) moved down 10 px; the paint's CENTER alignment handles x.
        val centerY = backgroundSize.height * 0.4f + textBackgroundSize.height / 2 + 10
        // Two passes: first a shadowed pass without a shader, then a shadow-free pass with the
        // gradient on top, so the shadow shows beneath the gradient fill.
        applyTitleShadow()
        canvas?.drawText(" $title ", centerX, centerY, getPkTitlePaint())
        clearTitleShadow()
        canvas?.drawText(" $title ", centerX, centerY, getPkTitlePaint())
    }

    private fun applyTitleShadow() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 13752).isSupported) {
            return
        }

        getPkTitlePaint().apply {
            // The shader is removed so the shadow pass is painted in the paint's plain colour.
            shader = null
            setShadowLayer(1f, 0f, 1.74f, Color.parseColor("#B8F58000"))
        }
    }

    private fun clearTitleShadow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13753).isSupported) {
            return
        }

        getPkTitlePaint().apply {
            clearShadowLayer()
            shader = gradientShader
        }
    }

    /**
     * A fixed value that does not depend on the view size.
     */
    fun getProgressbarHorizontalMargin(): Float {
        return PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13754).takeIf { it.isSupported }?.result as? Float
                ?: n.a(context, 30f)
    }

    /**
     * 18% of the background height, so it is zero before the first onSizeChanged.
     */
    fun getProgressbarVerticalMargin(): Float {
        return (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 13755).takeIf { it.isSupported }?.result as? Float
                ?: (backgroundSize.height * 0.18f))
    }
}
