/*
 * Callbacks that report when a network fetch starts, succeeds or fails for a request.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

interface FetchListener {
    fun onStart(request: ImageRequest)
    fun onSuccess(request: ImageRequest)
    fun onFailure(request: ImageRequest)
}
