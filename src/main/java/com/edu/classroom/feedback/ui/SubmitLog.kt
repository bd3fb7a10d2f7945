/*
 * Requests upload parameters, uploads the file at pathName with them, and suspends until the
 * request finishes.
 */
package com.edu.classroom.feedback.ui

import com.edu.aperture.SpeechAudioUploader
import com.edu.classroom.request.IApertureRequest
import edu.drariza.stage.CreateUploadParamsRequest
import edu.drariza.stage.SecretVersion
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun submitLog(pathName: String?, logPaths: ArrayList<String>): List<String>? = coroutineScope {
    // Each path calls resume exactly once: a non-null parameter result either uploads or fails,
    // while a null result or a request error resumes with null.
    suspendCoroutine { c ->
        launch {
            // doOnError hands a request error to ThrowableLogger before the subscribe error
            // callback resumes with null.
            IApertureRequest.createRequest().requestUploadParams(CreateUploadParamsRequest(SecretVersion.SecretVersionV4))
                .doOnError(ThrowableLogger)
                .subscribe({
                    it?.apply {
                        val uploader = SpeechAudioUploader()
                        // pathName must be non-null by now; on success the returned URL is
                        // appended to the caller's own logPaths, and that same list is the result.
                        uploader.uploadOpusFile(it, pathName!!, { url ->
                            logPaths.add(url)
                            c.resume(logPaths)
                        }, {
                            c.resume(null)
                        })
                    } ?: c.resume(null)
                }, {
                    c.resume(null)
                })
        }
    }
}
