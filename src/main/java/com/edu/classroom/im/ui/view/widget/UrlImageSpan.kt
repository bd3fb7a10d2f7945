package com.edu.classroom.im.ui.view.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.DynamicDrawableSpan
import com.facebook.common.b.k
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.components.a_2
import com.facebook.drawee.drawable.g
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.c
import com.facebook.imagepipeline.image.d
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Span that loads the image at [url] asynchronously through the Fresco image pipeline and draws it
 * once loaded. A [view][attach] must be attached for loading to start.
 */
class UrlImageSpan(
    private val url: String,
    private val width: Int,
    private val height: Int,
) : DynamicDrawableSpan(),
    a_2.a_3 {
    /**
     * lateinit, so getDrawable, attach, detach and draw throw UninitializedPropertyAccessException
     * if these are read before being assigned.
     */
    private lateinit var drawableHolder: a_2
    private lateinit var draweeDrawable: g

    private var imageReference: CloseableReference<c>? = null
    private var dataSource: DataSource<CloseableReference<c>>? = null
    private var imageDrawable: Drawable? = null

    private var attachedView: UrlImageTextView? = null
    private var attached: Boolean = false
    private var loadRequested: Boolean = false

    override fun getDrawable(): Drawable = draweeDrawable

    /**
     * One span serves one view. Re-attaching the same view is allowed, but a different view
     * throws. The load starts on the first attach, and again after b() has cleared loadRequested.
     */
    fun attach(view: UrlImageTextView) {
        if (view != attachedView) {
            if (attachedView != null) {
                throw IllegalStateException("cannot attach to more than one view")
            }
            draweeDrawable.callback = view
            attachedView = view
            // imageDrawable is set only once a load has finished, so this covers a load that
            // completed before this view was attached.
            imageDrawable?.let { draweeDrawable.a(it) }
        }
        drawableHolder.b(this)
        attached = true
        if (!loadRequested) {
            startLoad()
        }
    }

    fun detach() {
        // Detaching twice, or before any attach, does nothing.
        if (!attached) {
            return
        }
        draweeDrawable.callback = null
        attachedView = null
        drawableHolder.a(this)
        attached = false
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Example: ascent -20, descent 6, baseline y 100 and bounds.bottom 40 give
        // (6+100+100-20)/2 - 20 = 73, so the drawable spans 73..113 around the line centre 93.
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // Centre the drawable vertically on the text line
        val transY = ((fontMetrics.descent + y + y + fontMetrics.ascent) / 2 -
            drawable.bounds.bottom / 2)
        // save/restore keeps the translation from shifting anything drawn later on the same
        // canvas.
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    private fun startLoad() {
        // Set first, so a repeated attach does not start a second request.
        loadRequested = true
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(width, height))
            .t()
        val imagePipeline = ImagePipelineFactory.getInstance()
        dataSource = imagePipeline.i().a(request, null)

        dataSource?.subscribe(object : BaseDataSubscriber<CloseableReference<c>>() {
            override fun a(dataSource: DataSource<CloseableReference<c>>?) {
            }

            override fun b(dataSource: DataSource<CloseableReference<c>>?) {
                if (dataSource != null && dataSource.b()) {
                    onDataSourceResult(dataSource)
                }
            }
        }, k.b())
    }

    private fun onDataSourceResult(datasource: DataSource<CloseableReference<c>>) {
        val result = datasource.d() ?: return
        // Kept so that b() can close it.
        imageReference = result
        val image = result.a() ?: return
        try {
            imageDrawable = toDrawable(image)
        } catch (e: UnsupportedOperationException) {
            // Only images of type d convert. For any other type the reference is closed right
            // away.
            CloseableReference.c(imageReference)
        }
        draweeDrawable.a(imageDrawable)
    }

    private fun toDrawable(image: c): Drawable {
        when (image) {
            is d -> {
                val bitmap = image.f()
                return BitmapDrawable(Resources.getSystem(), bitmap)
            }
            else -> throw UnsupportedOperationException("unsupported image format: $image")
        }
    }

    /**
     * Clears the flags so that a later attach starts a fresh request, and closes the held image
     * reference.
     */
    override fun b() {
        loadRequested = false
        attached = false
        attachedView = null
        dataSource?.h()
        CloseableReference.c(imageReference)
    }
}
