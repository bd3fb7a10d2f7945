/*
 * Draws a remote image inline in text at a fixed width and height, and keeps the decoded image
 * alive only while a view shows it. Text layout gets a ForwardingDrawable whose bounds are set up
 * front, so line layout never waits on the network. attach starts a Fresco fetch, and its finished
 * result is wrapped as a BitmapDrawable and swapped into that forwarder on the UI thread. detach
 * hands the span to Fresco's DeferredReleaser, and release frees the fetch and the image, so a
 * later attach loads the image again.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.style.DynamicDrawableSpan
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.components.DeferredReleaser
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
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
    DeferredReleaser.Releasable {
    private val drawableHolder: DeferredReleaser = DeferredReleaser.getInstance()
    /**
     * Bounds are fixed at width×height before any image exists. The loaded drawable is drawn
     * inside them, and draw() centres on their bottom edge.
     */
    private val draweeDrawable: ForwardingDrawable =
        ForwardingDrawable(null).apply { setBounds(0, 0, width, height) }

    /**
     * Holds the decoded image; it is closed in release() or when the image can't be converted.
     */
    private var imageReference: CloseableReference<CloseableImage>? = null
    private var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    private var imageDrawable: Drawable? = null

    private var attachedView: UrlImageTextView? = null
    private var attached: Boolean = false
    /**
     * Set by startLoad and cleared only by release(), so repeated attach calls between them don't
     * start a second fetch.
     */
    private var loadRequested: Boolean = false

    override fun getDrawable(): Drawable = draweeDrawable

    /**
     * One span serves one view. Re-attaching the same view is allowed, but a different view
     * throws. The load starts on the first attach, and again after release() has cleared loadRequested.
     */
    fun attach(view: UrlImageTextView) {
        if (view != attachedView) {
            if (attachedView != null) {
                throw IllegalStateException("cannot attach to more than one view")
            }
            // Making the view the drawable callback lets invalidations after a load redraw it.
            draweeDrawable.callback = view
            attachedView = view
            // An image loaded before a detach is shown again at once, without fetching it again.
            imageDrawable?.let { draweeDrawable.setCurrent(it) }
        }
        // Cancels a release scheduled by an earlier detach, so the loaded image is kept.
        drawableHolder.cancelDeferredRelease(this)
        attached = true
        if (!loadRequested) {
            startLoad()
        }
    }

    fun detach() {
        if (!attached) {
            return
        }
        draweeDrawable.callback = null
        attachedView = null
        // release() runs later through DeferredReleaser unless attach cancels it first, so a quick
        // detach and attach keeps the image.
        drawableHolder.scheduleDeferredRelease(this)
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
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // Centre the drawable vertically on the text line
        val transY = ((fontMetrics.descent + y + y + fontMetrics.ascent) / 2 -
            drawable.bounds.bottom / 2)
        canvas.save()
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    private fun startLoad() {
        loadRequested = true
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(width, height))
            .build()
        val imagePipeline = ImagePipelineFactory.getInstance()
        dataSource = imagePipeline.imagePipeline.fetchDecodedImage(request, null)

        dataSource?.subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }

            // Only the finished result is used; intermediate results are ignored.
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                if (dataSource != null && dataSource.isFinished) {
                    onDataSourceResult(dataSource)
                }
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    private fun onDataSourceResult(datasource: DataSource<CloseableReference<CloseableImage>>) {
        // A finished source with no result leaves the span blank.
        val result = datasource.result ?: return
        // Kept so that release() can close it.
        imageReference = result
        val image = result.get() ?: return
        try {
            imageDrawable = toDrawable(image)
        } catch (e: UnsupportedOperationException) {
            // Only static bitmaps convert. For any other type the reference is closed right
            // away.
            CloseableReference.closeSafely(imageReference)
        }
        draweeDrawable.setCurrent(imageDrawable)
    }

    private fun toDrawable(image: CloseableImage): Drawable {
        when (image) {
            is CloseableStaticBitmap -> {
                val bitmap = image.underlyingBitmap
                return BitmapDrawable(Resources.getSystem(), bitmap)
            }
            else -> throw UnsupportedOperationException("unsupported image format: $image")
        }
    }

    override fun release() {
        // Clearing this flag lets the next attach fetch again.
        loadRequested = false
        attached = false
        attachedView = null
        dataSource?.close()
        CloseableReference.closeSafely(imageReference)
    }
}
