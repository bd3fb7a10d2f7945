/*
 * Carries one image request through the producer chain, along with the listeners and cancel hooks
 * that the producers share. Producer listeners are merged into one composite, starting with the
 * optional constructor listener. Producers register cancel callbacks, and cancel() later fires
 * them. The cache directory is resolved once on first read and reused, while imageConfig is read
 * from the pipeline's shared config on every access.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import com.edu.classroom.courseware.api.imagepipeline.common.CacheKeyEvaluator
import com.edu.classroom.courseware.api.imagepipeline.listener.CancelCallback
import com.edu.classroom.courseware.api.imagepipeline.listener.CompositeProducerListener
import com.edu.classroom.courseware.api.imagepipeline.listener.ProducerListener
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteDirs

class CoursewareProducerContext(
    override val request: ImageRequest,
    producerListener: ProducerListener?
) : ProducerContext {

    companion object

    private val listeners: CompositeProducerListener = CompositeProducerListener()

    /**
     * Being a set, registering an equal callback again adds nothing; cancel() does not empty it,
     * so a second cancel fires every callback again.
     */
    private val callbacks: MutableSet<CancelCallback> = mutableSetOf()

    private val cacheDirLazy = lazy { KeynoteDirs.keynoteDir.absolutePath }

    init {
        producerListener?.let { listeners.addListener(it) }
    }

    override val cacheDir: String
        get() = resolveCacheDir()

    override val imageConfig: CacheKeyEvaluator
        get() = CoursewareImagePipeline.commonConfig

    override val producerListener: ProducerListener
        get() = listeners

    fun cancel() {
        CourseWareLogger.i("CoursewareProducerContext#cancel url:${request.url}")
        callbacks.forEach { it.onCancel() }
    }

    override fun addRequestListener(callback: CancelCallback) {
        callbacks.add(callback)
    }

    fun addListener(listener: ProducerListener) {
        listeners.addListener(listener)
    }

    private fun resolveCacheDir(): String {
        return cacheDirLazy.value
    }
}
