/*
 * Callbacks a producer stage uses to report, by its name, that it finished or failed on a request,
 * with optional string extras.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest

interface ProducerListener {
    fun onProducerFinish(request: ImageRequest, producerName: String, extra: Map<String, String>?)
    fun onProducerFailure(request: ImageRequest, producerName: String, e: Throwable?,
                          extra: Map<String, String>?)
}
