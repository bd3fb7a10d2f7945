package com.edu.classroom.courseware.api.imagepipeline.utils.network

import com.edu.classroom.courseware.api.imagepipeline.producers.ProducerContext

/**
 * AbstractNetworkFetcher runs the work on a pool, so callbacks arrive off the caller's thread.
 */
interface NetworkFetcher {
    /**
     * Fetches the content requested by [context] and reports the result to [callback].
     */
    fun fetch(context: ProducerContext, callback: FetchCallback)
}
