/*
 * Receives a download's outcome: either the request with its saved file, or an error.
 */
package com.edu.classroom.courseware.api.imagepipeline.utils.network

import com.edu.classroom.courseware.api.imagepipeline.producers.ImageRequest
import java.io.File

interface DownloadListener {
    fun onDownloaded(request: ImageRequest, file: File)

    fun onError(t: Throwable?)
}
