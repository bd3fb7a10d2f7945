/*
 * Loads an image into a view through ImageLoader and keeps retrying while the view stays attached.
 * tryLoadImage starts the first request with ImageReadyListener. Its failure schedules
 * DelayedImageTask, which hands over to loadImageWithDelay and RetryImageListener, and each later
 * failure schedules another RetryImageTask. Every retry is posted on the view's handler with the
 * view as the token, so a new tryLoadImage call cancels any that are pending. On success the
 * drawable passes through applyDrawable to the callback.
 */
package com.bytedance.edu.pony.lesson.common.card

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.image.ImageLoader
import kotlin.time.Duration.Companion.seconds

private val defaultSize = UiUtils.dp(30f)

/**
 * source and size go straight to ImageLoader, with size used for both width and height. The
 * callback receives the drawable after applyDrawable has handled it, so with attach an ImageView
 * also shows it.
 */
fun View.tryLoadImage(
    source: String = "",
    size: Int = -1,
    exactly: Boolean = false,
    attach: Boolean = true,
    onResourceReady: (Drawable) -> Unit
) {
    // The token is this view, so this removes only retries queued for this view. With no
    // handler (detached view) nothing is removed.
    handler?.removeCallbacksAndMessages(this)
    ImageLoader.with(context)
        .setUrl(source).setSize(size, size)
        .setListener(ImageReadyListener(this, source, size, exactly, attach, onResourceReady))
        .load()
}

/**
 * Listener for the first attempt only; it keeps the request's arguments so a retry can rebuild the
 * same request.
 */
private class ImageReadyListener(
    private val view: View,
    private val source: String,
    private val size: Int,
    private val exactly: Boolean,
    private val attach: Boolean,
    private val callback: (Drawable) -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A retry is scheduled only if the view is attached when the failure arrives; if the view
        // has no handler, the post is skipped.
        if (view.isAttachedToWindow) {
            val delay = 1.seconds.inWholeMilliseconds
            // The view is the token, so the removeCallbacksAndMessages call in tryLoadImage
            // cancels this retry; it runs one second later and starts the retry chain at a delay
            // of 1000 ms.
            view.handler?.postAtTime(
                DelayedImageTask(view, this), view, SystemClock.uptimeMillis() + delay
            )
        }
        // Returning false lets Glide still pass the failure on to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // No attachment check here, unlike RetryImageListener: the callback runs whenever the
        // first load succeeds.
        callback(applyDrawable(view, resource, exactly, attach))
        // Returning true tells Glide the resource is handled, so the target does not set it;
        // display happens only through applyDrawable.
        return true
    }

    private class DelayedImageTask(
        private val view: View,
        private val listener: ImageReadyListener
    ) : Runnable {
        override fun run() {
            view.loadImageWithDelay(
                listener.source,
                listener.size,
                delay = 1.seconds.inWholeMilliseconds,
                exactly = listener.exactly,
                attach = listener.attach,
                callback = listener.callback
            )
        }
    }
}

/**
 * Builds the same request as tryLoadImage but uses RetryImageListener carrying the current delay;
 * it does not clear queued callbacks first.
 */
private fun View.loadImageWithDelay(
    source: String,
    size: Int,
    delay: Long,
    exactly: Boolean,
    attach: Boolean,
    callback: (Drawable) -> Unit
) {
    ImageLoader.with(context)
        .setUrl(source).setSize(size, size)
        .setListener(RetryImageListener(this, delay, source, size, exactly, attach, callback))
        .load()
}

private class RetryImageListener(
    private val view: View,
    private val delay: Long,
    private val source: String,
    private val size: Int,
    private val exactly: Boolean,
    private val attach: Boolean,
    private val callback: (Drawable) -> Unit
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        if (view.isAttachedToWindow) {
            // Retry with a delay growing by one second per failure, capped at five seconds.
            val nextDelay = if (delay >= 5.seconds.inWholeMilliseconds) {
                5.seconds.inWholeMilliseconds
            } else {
                delay + 1.seconds.inWholeMilliseconds
            }
            // Posted with the view as the token, like the first retry, so tryLoadImage can cancel
            // it; the task carries nextDelay so the following failure grows from that value.
            view.handler?.postAtTime(
                RetryImageTask(view, nextDelay, this), view,
                SystemClock.uptimeMillis() + nextDelay
            )
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // A success that arrives after the view is detached is dropped: the callback is not called
        // and nothing is set, yet true is still returned.
        if (view.isAttachedToWindow) {
            callback(applyDrawable(view, resource, exactly, attach))
        }
        return true
    }

    private class RetryImageTask(
        private val view: View,
        private val delay: Long,
        private val listener: RetryImageListener
    ) : Runnable {
        override fun run() {
            view.loadImageWithDelay(
                listener.source,
                listener.size,
                delay,
                exactly = listener.exactly,
                attach = listener.attach,
                listener.callback
            )
        }
    }
}

// Sets the drawable on an ImageView when attach is requested; exactly is not used here.
private fun applyDrawable(
    view: View?,
    resource: Drawable,
    exactly: Boolean,
    attach: Boolean
): Drawable {
    // Only an ImageView can show the drawable; for other views, or when attach is false, the
    // drawable is just returned for the callback.
    if (attach && view is ImageView) {
        view.setImageDrawable(resource)
    }
    return resource
}
