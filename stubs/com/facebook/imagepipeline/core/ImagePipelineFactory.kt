// Stand-in for the image library (ByteDance Fresco fork): the pipeline factory made by Fresco's init;
// i() is its memory cache, a() clears it.
package com.facebook.imagepipeline.core

class ImagePipelineFactory internal constructor(val config: h) {
    class MemoryCache {
        fun a() {}
    }

    private val cache = MemoryCache()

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
