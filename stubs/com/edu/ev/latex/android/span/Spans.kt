// Stand-in for the LaTeX rendering library's spans: an image in the text (shown by the image loader, a retry icon
// when loading fails), its drawable, and a tappable text span.
package com.edu.ev.latex.android.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.view.View
import com.edu.ev.latex.android.image.ImageLoadListener
import com.edu.ev.latex.android.imagetap.ImageTapListener
import com.edu.ev.latex.android.texttap.TextTapListener
import com.edu.ev.latex.common.platform.LaTeXPlatform

/** Draws what it holds now: the loaded image, else the retry icon. */
class SpanDrawable(width: Int, height: Int) : Drawable() {
    var shown: Drawable? = null
        set(value) {
            field = value?.also { it.bounds = bounds }
            invalidateSelf()
        }

    init {
        setBounds(0, 0, width, height)
    }

    override fun draw(canvas: Canvas) {
        shown?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

class CustomImageSpan(val url: String, width: Int, height: Int) : ReplacementSpan() {
    private val drawable = SpanDrawable(width, height)
    private var retryIcon: Drawable? = null
    private var tapListener: ImageTapListener? = null
    private var failed = false

    init {
        load()
    }

    fun getImageDrawable(): SpanDrawable = drawable

    fun setRetryIcon(icon: Drawable?) {
        retryIcon = icon
        if (failed) drawable.shown = icon
    }

    fun setImageTapListener(listener: ImageTapListener?) {
        tapListener = listener
    }

    /** A tap on a failed image loads it again; on a loaded one it tells the listener. */
    fun onTouchDown() {
        if (failed) load() else tapListener?.onImageTap(url)
    }

    private fun load() {
        val loader = LaTeXPlatform.getImageLoader() ?: return
        val bounds = drawable.bounds
        loader.load(url, bounds.width(), bounds.height(), emptyList(), object : ImageLoadListener {
            override fun onLoaded(bitmap: Bitmap?) {
                failed = bitmap == null
                drawable.shown = if (bitmap != null) BitmapDrawable(null, bitmap) else retryIcon
            }

            override fun onFailed(e: Throwable?) {
                failed = true
                drawable.shown = retryIcon
            }
        })
    }

    override fun getSize(paint: android.graphics.Paint, text: CharSequence?, start: Int, end: Int, fm: android.graphics.Paint.FontMetricsInt?): Int {
        val bounds: Rect = drawable.bounds
        fm?.let {
            it.ascent = -bounds.height()
            it.top = it.ascent
            it.descent = 0
            it.bottom = 0
        }
        return bounds.width()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: android.graphics.Paint) {
        canvas.save()
        canvas.translate(x, (bottom - drawable.bounds.height()).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}

class TextSpan(val text: String) : ClickableSpan() {
    private var listener: TextTapListener? = null

    fun setTextTapListener(listener: TextTapListener?) {
        this.listener = listener
    }

    override fun onClick(widget: View) {
        listener?.onTextTap(text)
    }

    override fun updateDrawState(ds: TextPaint) {}
}
