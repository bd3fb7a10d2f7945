/*
 * Serves bitmaps from an in-memory cache keyed by the request's cache key, and falls back to an
 * inner producer on a miss. A hit or a miss is reported to the producer listener with a zero
 * produce time before the result is delivered or the work is delegated. On a miss,
 * MemoryCacheConsumer wraps the downstream consumer so each bitmap from the inner producer is put
 * into the cache and the cache's reference is passed on.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.edu.classroom.courseware.api.imagepipeline.listener.ProduceTimeUtil
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.MemoryCache

class MemoryCacheBitmapProducer(
    val memoryCache: MemoryCache<String, Bitmap>,
    private val innerProducer: Producer<CloseableReference<Bitmap>>
) : Producer<CloseableReference<Bitmap>> {

    /**
     * Whether new results are cached is decided by the pipeline's disk-cache flag, read once at
     * construction; lookups in produceResults happen either way.
     */
    private val cacheEnabled = CoursewareImagePipeline.isDiskCacheEnabled

    override val name = "MemoryCacheBitmapProducer"

    @Synchronized
    override fun produceResults(consumer: Consumer<CloseableReference<Bitmap>>, context: ProducerContext) {
        val request = context.request
        val cacheKey = request.usefulCacheKey(context.imageConfig)
        val hasCache = memoryCache.get(cacheKey)
        // A cached reference counts as a hit only while it is still valid; a closed one takes the
        // miss path.
        if (hasCache != null && hasCache.isValid) {
            CourseWareLogger.d("MemoryCacheBitmapProducer#produceResults hasCache, request:$request")
            context.producerListener.onProducerFinish(request, name, hashMapOf<String, String>(KEY_MEMORY_CACHE_STATUS to "1").apply {
                ProduceTimeUtil.putProduceTime(this, 0)
            })
            consumer.onNewResult(hasCache)
        } else {
            CourseWareLogger.d("MemoryCacheBitmapProducer#produceResults noCache, request:$request")
            context.producerListener.onProducerFinish(request, name, hashMapOf<String, String>(KEY_MEMORY_CACHE_STATUS to "0").apply {
                ProduceTimeUtil.putProduceTime(this, 0)
            })
            // The consumer gets the same key, so the entry it inserts matches the key looked up
            // here.
            innerProducer.produceResults(MemoryCacheConsumer(cacheKey, context, consumer), context)
        }
    }


    inner class MemoryCacheConsumer(private val cacheKey: String, private val requestContext: ProducerContext, innerConsumer: Consumer<CloseableReference<Bitmap>>) :
        DelegatingConsumer<CloseableReference<Bitmap>>(innerConsumer) {
        @Synchronized
        override fun onNewResult(newResult: CloseableReference<Bitmap>) {
            // memoryCache.cache returns a new reference owned by the caller, or null if caching
            // failed; it is also null when caching is off.
            val doCacheResult = if (cacheEnabled) {
                memoryCache.cache(cacheKey, newResult)
            } else {
                null
            }
            getDelegate().onNewResult(doCacheResult ?: newResult)
            // When the cache returned its own reference, the downstream consumer got that one, so
            // the original is closed here to drop this consumer's hold.
            if (doCacheResult != null) {
                CloseableReference.closeSafely(newResult)
            }

        }
    }

    companion object {
        private const val KEY_MEMORY_CACHE_STATUS = "memory_cache_used"
    }
}
