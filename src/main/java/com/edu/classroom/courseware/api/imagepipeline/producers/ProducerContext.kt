/*
 * Per-request state shared by producers: the request, the evaluator used to build cache keys, the
 * cache directory path, the listener for producer events, and a way to register cancel callbacks.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.CacheKeyEvaluator
import com.edu.classroom.courseware.api.imagepipeline.listener.CancelCallback
import com.edu.classroom.courseware.api.imagepipeline.listener.ProducerListener

interface ProducerContext {
    val request: ImageRequest
    val imageConfig: CacheKeyEvaluator
    fun addRequestListener(callback: CancelCallback)
    val cacheDir: String
    val producerListener: ProducerListener
}
