/*
 * Loads an image from a URL through the Fresco pipeline, reports it to a Glide RequestListener and
 * can show it in an ImageView. The setters only store values. into() or load() starts a fetch that
 * reads those values at that moment, so they must be set first. The decoded bitmap arrives on the
 * UI thread. It passes through the Bitmap transformation from the options, or is copied, then is
 * set on the view if the view still exists, and goes to the listener.
 */
package com.bytedance.edu.pony.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource as GlideDataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.lang.ref.WeakReference

/**
 * bitmapOnly must agree with T: true for Bitmap and false for Drawable, because the result reaches
 * the listener through an unchecked cast.
 */
class ImageLoadBuilder<T>(val context: Context, private val bitmapOnly: Boolean) {
    private var url: String? = null
    /**
     * Zero means no resize. Resizing applies only when both sizes are non-zero, so setSize(200, 0)
     * loads at full size.
     */
    private var width = 0
    private var height = 0
    private var requestOptions: RequestOptions? = null
    /**
     * Held weakly so that a pending load does not keep the view alive. If the view is gone, the
     * listener still gets the result.
     */
    private var targetView: WeakReference<ImageView>? = null
    private var listener: RequestListener<T>? = null
    private var placeholder: Drawable? = null

    fun setUrl(url: String?): ImageLoadBuilder<T> {
        this.url = url
        return this
    }

    fun setListener(listener: RequestListener<T>): ImageLoadBuilder<T> {
        this.listener = listener
        return this
    }

    fun setPlaceholder(placeholder: Drawable): ImageLoadBuilder<T> {
        this.placeholder = placeholder
        return this
    }

    /**
     * The placeholder is shown before the fetch starts, so setPlaceholder has an effect only when
     * it is called before into().
     */
    fun into(view: ImageView): ImageLoadBuilder<T> {
        targetView = WeakReference(view)
        val placeholder = placeholder
        if (placeholder != null) view.setImageDrawable(placeholder)
        fetchImage()
        return this
    }

    fun load() {
        fetchImage()
    }

    private fun fetchImage() {
        // A null or empty URL fails at once on the calling thread. Nothing happens if no listener
        // is set.
        if (url.isNullOrEmpty()) {
            listener?.onLoadFailed(GlideException("url isNullOrEmpty", NullPointerException("url isNullOrEmpty")), Object(), NoTarget(), false)
            return
        }
        val imagePipeline = Fresco.getImagePipeline()
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        if (width != 0 && height != 0) {
            builder.setResizeOptions(ResizeOptions(width, height))
        }
        val dataSource = imagePipeline.fetchDecodedImage(builder.build(), null)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            public override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null) {
                    // Fresco releases the bitmap given to this callback once it returns, so the
                    // view and listener receive either a transformed result or a copy.
                    val resultBitmap = transformBitmap(bitmap)
                    val weakReference = targetView
                    weakReference?.get()?.setImageBitmap(resultBitmap)
                    val drawable = BitmapDrawable(context.resources, resultBitmap)
                    val resource = if (bitmapOnly) resultBitmap else drawable
                    listener?.onResourceReady(resource as T, Object(), NoTarget(), GlideDataSource.REMOTE, false)
                } else {
                    if (listener != null) {
                        // A null bitmap counts as a failure. The data source's cause, and so the
                        // message, may be null.
                        listener!!.onLoadFailed(GlideException(dataSource.failureCause?.message, dataSource.failureCause), Object(), NoTarget(), false)
                    }
                }
            }

            public override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                if (listener != null) {
                    listener!!.onLoadFailed(GlideException(dataSource.failureCause?.message, dataSource.failureCause), Object(), NoTarget(), false)
                }
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * 使用 requestOptions 中的变换处理 Fresco 返回的 Bitmap，没有变换时返回其拷贝
     */
    private fun transformBitmap(bitmap: Bitmap): Bitmap {
        if (requestOptions != null) {
            @Suppress("UNCHECKED_CAST")
            val transformation = requestOptions!!.transformations[Bitmap::class.java] as Transformation<Bitmap>?
            if (transformation != null) {
                val pool = Glide.get(context).bitmapPool
                // The target size passed is the bitmap's own, for example 400 by 300 for a 400 by
                // 300 bitmap, so no extra scaling is requested.
                val transformed = transformation.transform(context, BitmapResource.obtain(bitmap, pool)!!, bitmap.width, bitmap.height).get()
                // A transformation that returns the same instance still yields a copy, so the
                // result never shares Fresco's bitmap.
                return if (transformed === bitmap) bitmap.copy(bitmap.config, false) else transformed
            }
        }
        return bitmap.copy(bitmap.config, false)
    }

    fun setSize(width: Int, height: Int): ImageLoadBuilder<T> {
        this.width = width
        this.height = height
        return this
    }

    /**
     * Returns a fresh builder with bitmapOnly set to true. Nothing set on this builder carries
     * over, so call this before any setter.
     */
    fun asBitmap(): ImageLoadBuilder<Bitmap> {
        return ImageLoadBuilder(context, true)
    }

    fun setRequestOptions(requestOptions: RequestOptions): ImageLoadBuilder<T> {
        this.requestOptions = requestOptions
        return this
    }

    fun setResource(resource: Any): ImageLoadBuilder<T> {
        return this
    }
}

/**
 * The listener's target: Fresco delivers the image itself, so no Glide target holds it.
 */
private class NoTarget<T> : CustomTarget<T>() {
    override fun onResourceReady(resource: T, transition: Transition<in T>?) = Unit

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
