// Stand-in for the image library (ByteDance Fresco fork): the pipeline that fetches and decodes an image
// (OkHttp for http(s), the platform decoder), handing the bitmap to a data source's subscribers.
package com.facebook.imagepipeline.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.datasource.SimpleDataSource
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.request.ImageRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Collections
import java.util.concurrent.Executors

class ImagePipeline {
    fun fetchDecodedImage(request: ImageRequest, callerContext: Any?): DataSource<CloseableReference<CloseableImage>> {
        val source = SimpleDataSource.create<CloseableReference<CloseableImage>>()
        executor.execute {
            try {
                val bitmap = decode(request.sourceUri.toString())
                source.setResult(CloseableReference.of(CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(),
                    ImmutableQualityInfo.FULL_QUALITY, 0) as CloseableImage))
            } catch (e: Exception) {
                source.setFailure(e)
            }
        }
        return source
    }

    companion object {
        private val client = OkHttpClient()
        private val executor = Executors.newCachedThreadPool { Thread(it, "image-pipeline").apply { isDaemon = true } }

        /** The urls fetched so far: what the disk cache holds. */
        val fetched: MutableSet<String> = Collections.synchronizedSet(HashSet())

        /** Fetches and decodes the image at the url (http(s) or a file path). */
        fun decode(url: String): Bitmap {
            val bytes = if (url.startsWith("http")) {
                client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
            } else {
                java.io.File(url.removePrefix("file://")).readBytes()
            }
            fetched.add(url)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: error("not an image: $url")
        }
    }
}
