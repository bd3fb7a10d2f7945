package com.edu.ai.middle.study.util

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.c.b_2
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * 图片预加载辅助类
 *
 */
object ImagePrefetcher {

    /**
     * callBack gets a Bitmap, possibly null, from one overload and always null from the other, so
     * callers must handle null.
     */
    private class BitmapSubscriber(private val callBack: (bitmap: Bitmap?) -> Unit) : b_2() {
        override fun a(bitmap: Bitmap?) {
            callBack(bitmap)
        }

        override fun a(dataSource: com.facebook.datasource.b_2<com.facebook.common.references.a_2<com.facebook.imagepipeline.image.c>>) {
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
        val request = ImageRequestBuilder.a(Uri.parse(url))
            .a(
                com.facebook.imagepipeline.common.d()
                    .a(Bitmap.Config.RGB_565)
                    .o()
            )
            .t()
        Fresco.c().a(request, null).a(
            BitmapSubscriber(callBack),
            com.facebook.common.b.k.b()
        )
    }

    /**
     * 检查图片是否预缓存好
     *
     */
    fun isCached(url: String): Boolean {
        // Any url not starting with http is reported as cached without a lookup; https urls also
        // start with http and are checked.
        return if (!url.startsWith("http")) {
            true
        } else {
            Fresco.getImagePipelineFactory().g().a(com.facebook.cache.common.g(url))
        }
    }

}
