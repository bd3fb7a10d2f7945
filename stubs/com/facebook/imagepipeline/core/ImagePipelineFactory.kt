// Stand-in for the image library (ByteDance Fresco fork): the pipeline factory made by Fresco's init;
// i() is its memory cache, a() clears it.
package com.facebook.imagepipeline.core

class ImagePipelineFactory internal constructor(val config: h) {
    class MemoryCache {
        fun a() {}
    }

    private val cache = MemoryCache()

    /** Makes the bitmaps the app draws into. */
    class PlatformBitmapFactory {
        fun createBitmap(width: Int, height: Int, config: android.graphics.Bitmap.Config): com.facebook.common.references.CloseableReference<android.graphics.Bitmap> =
            com.facebook.common.references.CloseableReference.of(android.graphics.Bitmap.createBitmap(width, height, config),
                com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance())
    }

    /** The disk cache: it holds what the pipeline fetched. */
    class FileCache {
        fun hasKey(key: com.facebook.cache.common.CacheKey): Boolean = ImagePipeline.fetched.contains(key.uriString)
    }

    val platformBitmapFactory = PlatformBitmapFactory()
    val mainFileCache = FileCache()
    val imagePipeline = ImagePipeline()

    fun i(): MemoryCache = cache

    companion object {
        private var instance: ImagePipelineFactory? = null

        @JvmStatic
        fun initialize(config: h) {
            instance = ImagePipelineFactory(config)
        }

        @JvmStatic
        fun getInstance(): ImagePipelineFactory = instance ?: error("ImagePipelineFactory was not initialized")
    }
}
