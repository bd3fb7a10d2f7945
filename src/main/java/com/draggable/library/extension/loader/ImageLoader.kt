/*
 * Wraps Fresco's image pipeline with a disk-cache check and an asynchronous bitmap fetch that
 * reports through a callback. loadBitmap builds an RGB_565 decode request and fetches the decoded
 * image. It then subscribes a BitmapCallbackSubscriber on the UI-thread executor, which turns
 * success into the bitmap and failure into null. Fresco has to be initialized before either method
 * is called.
 */
package com.draggable.library.extension.loader

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 1. 加载资源图片
 * 2. 判断缓存
 * 3. 保存图片（未实现）
 */
object ImageLoader {

    /**
     * 非网络图片直接返回 true，否则判断缓存中是否存在
     */
    fun isCachedOrLocal(url: String): Boolean {
        // Any URL without the "http" prefix counts as local and returns true without a cache
        // lookup. "https" URLs also match the prefix, so they go on to the cache check.
        if (!url.startsWith("http")) {
            return true
        }
        // The key is built from the raw URL string, so this is true only when the main disk cache
        // holds an entry under exactly that key.
        return Fresco.getImagePipelineFactory().mainFileCache.hasKey(SimpleCacheKey(url))
    }

    /**
     * 加载Bitmap
     */
    fun loadBitmap(url: String, callBack: (Bitmap?) -> Unit) {
        // RGB_565 stores 2 bytes per pixel with no alpha, so any transparency in the source is
        // lost.
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(url))
            .setImageDecodeOptions(
                ImageDecodeOptionsBuilder()
                    .setBitmapConfig(Bitmap.Config.RGB_565).build()
            )
            .build()
        val imagePipeline = Fresco.getImagePipeline()

        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, null)
        // Because of this executor the callback runs on the UI thread.
        dataSource.subscribe(BitmapCallbackSubscriber(callBack), UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * 保存图片（未实现）
     */
    fun saveImage(context: Context, originImg: String) {
        throw NotImplementedError()
    }

}

internal class BitmapCallbackSubscriber(private val callBack: (Bitmap?) -> Unit) : BaseBitmapDataSubscriber() {

    override fun onNewResultImpl(bitmap: Bitmap?) {
        // The bitmap may itself be null, so callers must handle null on both the success and
        // failure paths.
        callBack(bitmap)
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // A failed fetch is reported as null, the same value as an empty result.
        callBack(null)
    }

}
