/*
 * Loads option images and keeps retrying after failures. tryLoad starts a request into the view
 * with a placeholder. If that fails, RetryLoadListener waits one second and hands off to
 * loadWithRetryDelay. From then on plain load requests are issued, whose BackoffLoadListener sets
 * the drawable itself and schedules the next attempt with a growing delay. Each retry is posted on
 * the view, and the chain stops once the view is detached or the NetworkUtils.b check in
 * loadIfConnected fails.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bytedance.common.utility.NetworkUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bytedance.edu.pony.image.ImageLoader as ImageRequestManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 选项图片加载，失败后延迟重试
 */
object ImageLoader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 立即加载
     */
    @JvmStatic
    fun tryLoad(imageContent: ImageView, url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageContent, url), null, changeQuickRedirect, true, 1082).isSupported) {
            return
        }
        ImageRequestManager.with(imageContent.context).setUrl(url)
            .setListener(RetryLoadListener(imageContent, url))
            .setPlaceholder(LoadingDrawable(imageContent.context))
            .into(imageContent)
    }

    /**
     * 先判断一下网络，再尝试加载
     */
    @JvmStatic
    fun loadWithRetryDelay(imageContent: ImageView, url: String?, delay: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageContent, url, delay), null, changeQuickRedirect, true, 1084).isSupported) {
            return
        }
        loadIfConnected(imageContent, url, delay)
    }

    @JvmStatic
    private fun loadIfConnected(imageContent: ImageView, url: String?, delay: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageContent, url, delay), null, changeQuickRedirect, true, 1083).isSupported) {
            return
        }
        // Returning here ends the retry chain, because no listener is registered and nothing is
        // posted again.
        if (!imageContent.isAttachedToWindow || !NetworkUtils.b(imageContent.context)) {
            return
        }
        // This request uses load() rather than into(), so nothing reaches the view unless
        // BackoffLoadListener.onResourceReady sets the drawable.
        ImageRequestManager.with(imageContent.context).setUrl(url)
            .setResource(DiskCacheStrategy.ALL)
            .setListener(BackoffLoadListener(imageContent, delay, url))
            .load()
    }

    /**
     * 失败后延迟重试，间隔每次增加1秒，最长5秒
     */
    private class BackoffLoadListener(val view: ImageView, val delay: Long, val url: String?) : RequestListener<Drawable> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Carries the already increased delay, so the next failure grows from it.
         */
        private class BackoffRetryRunnable(val view: ImageView, val delay: Long, val listener: BackoffLoadListener) : Runnable {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1087).isSupported) {
                    return
                }
                loadWithRetryDelay(view, listener.url, delay)
            }
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            val patchRedisRet = PatchProxy.proxy(arrayOf<Any?>(e, model, target, isFirstResource), this, changeQuickRedirect, false, 1085)
            if (patchRedisRet.isSupported) {
                return patchRedisRet.result as Boolean
            }

            if (view.isAttachedToWindow) {
                // RetryLoadListener starts the chain with delay 1000, so successive failures wait
                // 2000, 3000, 4000, then 5000 ms. Every later failure stays at 5000 because delay
                // is already at the cap.
                val retryDelay = if (delay >= 5000) {
                    5000L
                } else {
                    delay + 1000
                }
                // The retry is posted through the view, so a detached view gets no further
                // attempt, which ends the chain.
                view.postDelayed(BackoffRetryRunnable(view, retryDelay, this), retryDelay)
            }
            // Returning false lets Glide continue its normal failure handling after this listener.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            val patchRedisRet = PatchProxy.proxy(arrayOf<Any?>(resource, model, target, dataSource, isFirstResource), this, changeQuickRedirect, false, 1086)
            if (patchRedisRet.isSupported) {
                return patchRedisRet.result as Boolean
            }

            if (view.isAttachedToWindow) {
                // Needed because the request was started with load() and has no view target. A
                // detached view is skipped.
                view.setImageDrawable(resource)
            }
            return false
        }
    }

    /**
     * 第一次失败后1秒重试
     */
    private class RetryLoadListener(val view: ImageView, val url: String?) : RequestListener<Drawable> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private class ReloadRunnable(val view: ImageView, val listener: RetryLoadListener) : Runnable {
            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null
            }
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1089).isSupported) {
                    return
                }
                // Always restarts with 1000, so the first failure under the backoff listener waits
                // 2000 ms.
                loadWithRetryDelay(view, listener.url, 1000L)
            }
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            val patchRedisRet = PatchProxy.proxy(arrayOf<Any?>(e, model, target, isFirstResource), this, changeQuickRedirect, false, 1088)
            if (patchRedisRet.isSupported) {
                return patchRedisRet.result as Boolean
            }

            if (view.isAttachedToWindow) {
                // Only the first failure of a tryLoad request is handled here. Later attempts go
                // through loadWithRetryDelay and its backoff listener.
                view.postDelayed(ReloadRunnable(view, this), 1000L)
            }
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Returning false leaves the into() target to display the image as usual.
            return false
        }
    }

}
