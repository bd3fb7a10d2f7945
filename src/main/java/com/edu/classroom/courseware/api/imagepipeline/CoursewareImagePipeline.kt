/*
 * Loads courseware bitmaps by wrapping chains of producers in RxJava Singles. Each fetch builds a
 * request and a producer context that reports to a shared download monitor. It then hands a
 * consumer to a bitmap producer, whose misses fall through to a disk or local producer and then to
 * a network producer. Fetch results arrive on the main dispatcher, and disposing any Single
 * cancels its context. Keynote fetches retry the image chain and, on retryable errors, fall back
 * to a pdf request; init must run first because the cache getters read the lateinit config.
 */
package com.edu.classroom.courseware.api.imagepipeline

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.edu.classroom.courseware.api.imagepipeline.cache.MemoryTrimmableRegistry
import com.edu.classroom.courseware.api.imagepipeline.common.UrlFileNameGenerator
import com.edu.classroom.courseware.api.imagepipeline.listener.DownloadInfoMonitor
import com.edu.classroom.courseware.api.imagepipeline.listener.PreloadProducerListener
import com.edu.classroom.courseware.api.imagepipeline.listener.ProducerLogger
import com.edu.classroom.courseware.api.imagepipeline.producers.Consumer
import com.edu.classroom.courseware.api.imagepipeline.producers.CoursewareProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import com.edu.classroom.courseware.api.imagepipeline.producers.LowPriorityRequest
import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext
import com.edu.classroom.courseware.api.imagepipeline.producers.applyCacheKey
import com.edu.classroom.courseware.api.imagepipeline.utils.network.HttpNetworkFetcher
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetFetcherException
import com.edu.classroom.courseware.api.imagepipeline.utils.network.NetworkFetcher
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.cache.MemoryCache
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asScheduler

/**
 * Facade entry point for courseware image loading pipeline.
 *
 * Usage:
 * 1. Call [init] before fetching.
 * 2. Call [submitImageFetch] to load a URL through the bitmap/disk/network chain.
 * 3. Call [prefetchImage] to cache a URL ahead of time.
 * 4. Use [memoryCache] to read bitmaps from the shared in-memory cache.
 */
object CoursewareImagePipeline {

    val maxRetryCount: Int = 5

    lateinit var appContext: Context
    lateinit var pipelineConfig: PipelineConfig

    /**
     * Created on first use and shared by every request; applyCacheKey uses it to derive cache
     * keys.
     */
    val commonConfig: UrlFileNameGenerator by lazy {
        UrlFileNameGenerator()
    }

    /**
     * Reads the lateinit pipelineConfig, so touching this before init throws
     * UninitializedPropertyAccessException; the same holds for isDiskCacheEnabled.
     */
    val memoryCache: MemoryCache<String, Bitmap>
        get() = pipelineConfig.bitmapCache

    val isDiskCacheEnabled: Boolean
        get() = pipelineConfig.enabled

    val networkFetcher: NetworkFetcher by lazy {
        HttpNetworkFetcher()
    }

    val timeoutMillis: Long
        get() = imageListener.getTotalDownloadBytes()

    val producerListener: ProducerLogger by lazy {
        ProducerLogger()
    }

    val bitmapListener: PreloadProducerListener by lazy {
        PreloadProducerListener()
    }

    /**
     * Added to every producer context, from both fetches and prefetches, so it observes all
     * downloads made through this pipeline.
     */
    private val imageListener: DownloadInfoMonitor by lazy {
        DownloadInfoMonitor()
    }

    /**
     * Stores the context and pipeline config, building a default config when none is given.
     * Registers MemoryTrimmableRegistry as ComponentCallbacks on the Application.
     */
    fun init(context: Context, config: PipelineConfig? = null) {
        appContext = context
        pipelineConfig = config ?: PipelineConfig.Builder().build(context)
        // Ensure MemoryTrimmableRegistry is listening for system trim callbacks
        if (context is Application) {
            // Any other Context, such as an Activity, skips registration, so this call sets up no
            // trim callbacks for it.
            context.registerComponentCallbacks(MemoryTrimmableRegistry.instance)
        }
    }

    /**
     * Tries the image url through the bitmap, disk and network chain first. Only if that still
     * fails with a retryable error does it load pdfUrl through the bitmap, local and network
     * chain.
     */
    fun submitKeynoteFetch(
        imageUrl: String,
        pdfUrl: String,
        width: Int,
        height: Int,
        imageStorageKey: String?,
        pdfStorageKey: String?,
        businessExtras: String?,
    ): Single<CloseableReference<Bitmap>> {
        return submitImageFetch(imageUrl, width, height, imageStorageKey, businessExtras)
            .retry { count, t2 ->
                val canRetry = count <= 2 && isRetryableError(t2)
                // RxJava passes count starting at 1 for the first failure, so count <= 2 allows
                // two resubscriptions, three attempts in all. Each resubscription reuses the
                // request and producer context built once by submitImageFetch.
                CourseWareLogger.i("CoursewarePipeline#submitKeynoteFetch canRetry:$canRetry count:$count")
                canRetry
            }
            .onErrorResumeNext { throwable ->
                if (isRetryableError(throwable)) {
                    CourseWareLogger.i("CoursewarePipeline#submitKeynoteFetch use pdf")
                    // Reached when retries stop on a retryable error. The pdf request uses
                    // pdfStorageKey but imageUrl as its cache-key path, so its result is keyed
                    // like the image.
                    submitImageFetchOptional(pdfUrl, width, height, pdfStorageKey, imageUrl, businessExtras)
                } else {
                    CourseWareLogger.i("CoursewarePipeline#submitKeynoteFetch don't use pdf")
                    // Re-emits the original error unchanged, switched to the main dispatcher like
                    // the success paths.
                    Single.create<CloseableReference<Bitmap>> { emitter -> emitter.onError(throwable) }
                        .observeOn(Dispatchers.Main.asScheduler())
                }
            }
    }

    fun submitImageFetch(
        url: String,
        width: Int,
        height: Int,
        imageStorageKey: String?,
        businessExtras: String?
    ): Single<CloseableReference<Bitmap>> {
        val resizeRequest = ImageRequest(url, width, height).also {
            it.storageKey = imageStorageKey
            it.moduleTag = businessExtras
            // The cache key comes from the url itself; the extension and producer chain are chosen
            // later in submitInternalFetch.
            it.applyCacheKey(commonConfig, url)
        }
        return submitInternalFetch(
            imageRequest = resizeRequest,
            useImageExtension = true
        )
    }

    fun submitImageFetchOptional(
        url: String,
        width: Int,
        height: Int,
        storageKey: String?,
        path: String?,
        businessExtras: String?
    ): Single<CloseableReference<Bitmap>> {
        val optionalRequest = ImageRequest(url, width, height).also {
            it.storageKey = storageKey
            // With a null path no cache key is applied to this request.
            path?.let { p -> it.applyCacheKey(commonConfig, p) }
            it.moduleTag = businessExtras
        }
        return submitInternalFetch(
            imageRequest = optionalRequest,
            useImageExtension = false
        )
    }

    /**
     * Save format extension will be appended according to bitmap type
     *
     * @param imageRequest initial image request.
     * @param useImageExtension bitmap is webp or not.
     */
    private fun submitInternalFetch(
        imageRequest: ImageRequest,
        useImageExtension: Boolean
    ): Single<CloseableReference<Bitmap>> {
        // The request is mutated before the context wraps it, so every producer sees this
        // extension.
        imageRequest.extension = if (useImageExtension) ".webp" else ".pdf"
        val producerContext =
            CoursewareProducerContext(imageRequest, producerListener = producerListener)
        producerContext.addListener(imageListener)
        // Producers start only on subscription. The context is built outside this block, so every
        // resubscription shares it and its listeners.
        return Single.create<CloseableReference<Bitmap>> { emitter ->
            val isDispose = emitter::isDisposed
            val consumer = object : Consumer<CloseableReference<Bitmap>> {
                override fun onNewResult(newResult: CloseableReference<Bitmap>) {
                    // Skips emitting after the subscriber has disposed, since the producers may
                    // still call back later.
                    if (!isDispose()) emitter.onSuccess(newResult)
                }

                override fun onFailure(e: Throwable) {
                    val errorWrapper = e ?: RuntimeException("known fetch courseware error")
                    try {
                        // Failures while emitting are only logged, so a late callback cannot throw
                        // into the producer.
                        if (!isDispose()) emitter.onError(errorWrapper)
                    } catch (ignored: Exception) {
                        CourseWareLogger.i("CoursewarePipeline#submitInternalFetch onError failed")
                    }
                }
            }
            // The webp path checks the disk cache, while the pdf path reads through the local
            // producer instead.
            if (useImageExtension) {
                fetchFromPool(producerContext, consumer)
            } else {
                fetchFromDisk(producerContext, consumer)
            }
        }.observeOn(Dispatchers.Main.asScheduler())
            .doOnDispose { producerContext.cancel() }
    }

    /**
     * bitmap ---> disk -----> network
     */
    private fun fetchFromPool(
        producerContext: ProducerContext,
        consumer: Consumer<CloseableReference<Bitmap>>
    ) {
        // Built from the tail backwards, because each producer takes its successor; the bitmap
        // producer is the head that receives the consumer.
        val network = ProducerFactory.newThumbnailProducer()
        val disk = ProducerFactory.newDiskProducer(succeedProducer = network)
        ProducerFactory.newBitmapProducer(succeedProducer = disk)
            .produceResults(consumer, producerContext)
    }

    /**
     * bitmap ---> local -----> network
     */
    private fun fetchFromDisk(
        producerContext: ProducerContext,
        consumer: Consumer<CloseableReference<Bitmap>>
    ) {
        val network = ProducerFactory.newThumbnailProducer()
        // Same shape as fetchFromPool except for the middle producer.
        val disk = ProducerFactory.newLocalProducer(succeedProducer = network)
        ProducerFactory.newBitmapProducer(succeedProducer = disk)
            .produceResults(consumer, producerContext)
    }

    /**
     * Prefetches [url] through the bitmap -> disk -> network producers so that it gets cached.
     *
     * Emits [url] on success; the bitmap itself is not returned to the caller.
     */
    fun prefetchImage(url: String, storageKey: String?, businessKey: String?): Single<String> {
        // The chain and context are built when prefetchImage is called, not on subscription.
        // Unlike submitInternalFetch, no extension or cache key is set on the request.
        val networkSource = ProducerFactory.newThumbnailProducer()
        // Unlike ImageRequest, this request carries no width or height.
        val imageRequest = LowPriorityRequest(url).also {
            it.storageKey = storageKey
            it.moduleTag = businessKey
        }
        val diskProducer = ProducerFactory.newDiskProducer(networkSource)
        val bitmapProducer = ProducerFactory.newBitmapProducer(diskProducer)
        val producerContext = CoursewareProducerContext(
            imageRequest, producerListener = bitmapListener
        )
        producerContext.addListener(imageListener)
        // There is no observeOn here, so results are delivered on whichever thread the producers
        // call back on.
        return Single.create<String> { emitter ->
            val isDispose = emitter::isDisposed
            bitmapProducer.produceResults(object : Consumer<CloseableReference<Bitmap>> {
                override fun onNewResult(newResult: CloseableReference<Bitmap>) {
                    // The bitmap reference is not passed on, so the caller only receives the url.
                    if (!isDispose()) emitter.onSuccess(url)
                }

                override fun onFailure(e: Throwable) {
                    try {
                        // Wraps the failure with the original error as its cause.
                        if (!isDispose()) emitter.onError(RuntimeException("prefetch error", e))
                    } catch (ignored: Exception) {
                        CourseWareLogger.i("CoursewarePipeline#prefetchImage onError failed")
                    }
                }
            }, producerContext)
        }.doOnDispose { producerContext.cancel() }
    }

    // Network errors with codes 10001, 10002 and 10003 are neither retried nor sent to the pdf fallback.
    private fun isRetryableError(throwable: Throwable): Boolean {
        // For example, a NetFetcherException with code 10002 gives false, while code 500 gives
        // true. Any other Throwable, or a NetFetcherException whose errorCode is null, also gives
        // true.
        return (throwable as? NetFetcherException)?.errorCode?.let {
            it != 10003 && it != 10002 && it != 10001
        } ?: true
    }
}
