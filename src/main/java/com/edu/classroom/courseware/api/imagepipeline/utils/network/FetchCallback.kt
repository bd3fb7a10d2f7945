package com.edu.classroom.courseware.api.imagepipeline.utils.network

import java.io.IOException
import java.io.InputStream

interface FetchCallback {
    /**
     * AbstractNetworkFetcher closes the stream once this returns, so read it fully inside the
     * call.
     */
    @Throws(IOException::class)
    fun onResponse(stream: InputStream, length: Long)

    fun onFailure(t: Throwable)

    /**
     * Called when the producer has been canceled.
     */
    fun onCancel()
}
