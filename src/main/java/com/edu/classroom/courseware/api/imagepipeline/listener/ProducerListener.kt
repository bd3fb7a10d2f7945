package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest2

/**
 * The exception and the extra map may each be null. Implementations must handle both.
 */
interface ProducerListener {
    fun onProducerFinish(request: ImageRequest2, producerName: String, extra: Map<String, String>?)
    fun onProducerFailure(request: ImageRequest2, producerName: String, e: Throwable?,
                          extra: Map<String, String>?)
}
