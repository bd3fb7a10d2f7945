package com.edu.classroom.courseware.api.imagepipeline.producers

/**
 * NetFetchProducer notifies this when a download starts, succeeds or fails.
 */
interface FetchListener {
    fun onStart(request: ImageRequest2)
    fun onSuccess(request: ImageRequest2)
    fun onFailure(request: ImageRequest2)
}
