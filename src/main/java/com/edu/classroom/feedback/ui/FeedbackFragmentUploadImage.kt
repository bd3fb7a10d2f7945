/*
 * Captures screenshots, uploads them with ImageUploader2 and turns its success and failure
 * callbacks into one suspend result.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.base.imagex.ImageUploader2
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun FeedbackFragment.uploadImage(): ArrayList<String>? {
    val imagePaths = ArrayList<String>()
    return coroutineScope {
        // Awaiting at once makes capture finish before the upload starts.
        val images = async { shotScreenImage() }.await()
        suspendCoroutine<ArrayList<String>?> { result ->
            ImageUploader2.uploadImages(images, {
                for (image in it) {
                    imagePaths.add(image.uri)
                }
                FeedbackLogTag.i("shotScreenImage upload success")
                // On success the result is the list of uploaded URIs, in the callback's order.
                result.resume(imagePaths)
            }, {
                FeedbackLogTag.e("shotScreenImage upload fail $it")
                // On failure the result is null, which the caller treats the same as an empty
                // list.
                result.resume(null)
            })
        }
    }
}
