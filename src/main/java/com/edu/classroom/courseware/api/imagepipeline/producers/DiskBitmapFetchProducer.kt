/*
 * Serves bitmaps from the on-disk cache and falls back to an upstream producer of files when the
 * cached file is absent. On a hit, the file is decoded on an RxJava IO thread, and the listener
 * gets a disk-cache flag and the elapsed time before the consumer gets the bitmap. On a miss,
 * finish is reported with the flag cleared, and a DecodeConsumer is handed to the input producer
 * so the fetched file is decoded into a closeable bitmap reference.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import android.os.SystemClock
import com.edu.classroom.courseware.api.imagepipeline.listener.ProduceTimeUtil
import com.edu.classroom.courseware.api.imagepipeline.utils.BitmapUtils
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class DiskBitmapFetchProducer(private val inputProducer: Producer<File>) : Producer<CloseableReference<Bitmap>> {

    companion object {
        private const val ATTR_DISK_CACHE_USED = "disk_cache_used"
    }

    /**
     * The lock covers only the existence check and dispatch; decoding on a hit runs later on the
     * IO scheduler.
     */
    @Synchronized
    override fun produceResults(
        consumer: Consumer<CloseableReference<Bitmap>>,
        context: ProducerContext
    ) {
        val request = context.request
        val requestStartTimeMs = SystemClock.uptimeMillis()
        // The file name joins the cache key and extension; for example, key abc with the default
        // .webp gives abc.webp under cacheDir.
        val keepExt = request.usefulCacheKey(context.imageConfig) + request.extension
        val file = File(context.cacheDir, keepExt)
        if (file.exists()) {
            CourseWareLogger.d("DiskBitmapFetchProducer#produceResults file exists fileName:$keepExt")
            Single.create(FileBitmapSource(file, keepExt))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    CourseWareLogger.d("DiskBitmapFetchProducer#produceResults decode bitmap success")
                    val extraMap: MutableMap<String, String> = mutableMapOf(Pair(ATTR_DISK_CACHE_USED, "1"))
                    //set cost time.
                    ProduceTimeUtil.putProduceTime(extraMap, SystemClock.uptimeMillis() - requestStartTimeMs)
                    context.producerListener.onProducerFinish(request, name, extraMap)
                    consumer.onNewResult(it)
                }, {
                    CourseWareLogger.d("DiskBitmapFetchProducer#produceResults decode bitmap failed")
                    context.producerListener.onProducerFailure(request, name, it, null)
                    consumer.onFailure(it)
                })
        } else {
            CourseWareLogger.d("DiskBitmapFetchProducer#produceResults file not exists fileName:$keepExt")
            val extraMap: Map<String, String> = mapOf(Pair(ATTR_DISK_CACHE_USED, "0"))
            // Finish is reported here, before the upstream fetch starts, so the listener learns of
            // the miss even if that fetch later fails.
            context.producerListener.onProducerFinish(request, name, extraMap)
            inputProducer.produceResults(DecodeConsumer(consumer), context)
        }
    }

    /**
     * Closing the last reference releases the bitmap through SimpleBitmapReleaser.
     */
    private fun toCloseableReference(bitmap: Bitmap): CloseableReference<Bitmap> {
        return CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance())
    }

    override val name: String = "DiskBitmapFetchProducer"

    inner class DecodeConsumer(innerConsumer: Consumer<CloseableReference<Bitmap>>)
        : Consumer<File> {

        private val consumer: Consumer<CloseableReference<Bitmap>> = innerConsumer

        @Synchronized
        override fun onNewResult(file: File) {
            // Decoding runs on whatever thread the input producer delivers the file on, and a null
            // or recycled bitmap is routed into onFailure.
            val bitmap = BitmapUtils.decodeBitmap(file)
            if (bitmap != null && !bitmap.isRecycled) {
                consumer.onNewResult(toCloseableReference(bitmap))
            } else {
                onFailure(RuntimeException("Bitmap decode failed or recycled"))
            }
        }

        @Synchronized
        override fun onFailure(throwable: Throwable) {
            consumer.onFailure(throwable)
        }

    }
}
