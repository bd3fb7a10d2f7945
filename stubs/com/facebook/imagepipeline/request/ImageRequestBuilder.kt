// Stand-in for the image library (ByteDance Fresco fork): an image request and its builder.
package com.facebook.imagepipeline.request

import android.net.Uri

class ImageRequest(val sourceUri: Uri, val diskCacheEnabled: Boolean, val memoryCacheEnabled: Boolean)

class ImageRequestBuilder private constructor(private val source: Uri) {
    private var diskCache = true
    private var memoryCache = true

    fun disableDiskCache() = apply { diskCache = false }

    fun disableMemoryCache() = apply { memoryCache = false }

    fun build() = ImageRequest(source, diskCache, memoryCache)

    companion object {
        @JvmStatic
        fun newBuilderWithSource(uri: Uri) = ImageRequestBuilder(uri)
    }
}
