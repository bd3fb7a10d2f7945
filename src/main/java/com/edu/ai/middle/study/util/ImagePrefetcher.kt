/*
 * Loads and decodes an image through Fresco's pipeline, using RGB_565 to halve memory per pixel.
 * It hands the bitmap, or null on failure, to a callback on the UI thread. isCached answers from
 * Fresco's main disk cache, using the raw URL as the key.
 */
package com.edu.ai.middle.study.util

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 图片预加载辅助类
 *
 */
object ImagePrefetcher {

    /**
     * Turns Fresco's success and failure hooks into a single callback. Fresco releases the bitmap
     * after onNewResultImpl returns, so a callback that keeps it must copy it.
     */
    private class BitmapSubscriber(private val callBack: (bitmap: Bitmap?) -> Unit) : BaseBitmapDataSubscriber() {
        override fun onNewResultImpl(bitmap: Bitmap?) {
            callBack(bitmap)
        }

        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            callBack(null)
        }
    }

    /**
     * 预加载图片
     *
     * @param url  图片链接
     * @param callBack 回调
     */
    fun prefetch(url: String, callBack: (bitmap: Bitmap?) -> Unit) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setImageDecodeOptions(
                ImageDecodeOptionsBuilder()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build()
            )
            .build()
        // UiThreadImmediateExecutorService delivers the result on the main thread, running it
        // immediately if already there.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(
            BitmapSubscriber(callBack),
            UiThreadImmediateExecutorService.getInstance()
        )
    }

    /**
     * 检查图片是否预缓存好
     *
     */
    fun isCached(url: String): Boolean {
        // Any string not starting with http, such as a file path, counts as cached without a
        // check; https URLs also match the prefix.
        return if (!url.startsWith("http")) {
            true
        } else {
            // Queries only the main file cache, for a key built from the exact URL string.
            Fresco.getImagePipelineFactory().mainFileCache.hasKey(SimpleCacheKey(url))
        }
    }

}
