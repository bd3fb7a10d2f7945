/*
 * Uploads captured image bytes in a main-scope coroutine through an injected uploader, then logs
 * the outcome and reports photo duration or error to quality monitoring. The injected lateinit
 * fields must be set before use, or access throws.
 */
package com.edu.classroom.courseware.helper

import android.content.Context
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.page.api.PageImageUploader
import java.io.ByteArrayInputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okio.ByteString.Companion.readByteString

class CoursewareHelper @Inject constructor() : CoroutineScope by MainScope() {
    @Inject
    internal lateinit var repo: PageImageUploader

    @Inject
    lateinit var context: Context

    private val lazyRepo: Lazy<CameraCaptureHelper> = lazy { CameraCaptureHelper(context) }

    // Uploads the image in the background; failures are only logged and reported.
    fun uploadPicture(image: ByteArray, roomId: String, seqId: String) {
        launch {
            try {
                // Reads exactly image.size bytes into an okio ByteString; an empty array gives an
                // empty string.
                val buffer = ByteArrayInputStream(image).readByteString(image.size)
                val result: Boolean = repo.uploadImage(roomId, buffer, seqId)
                CourseWareLogger.i(" uploadThePicture  result : $result   seqId : $seqId")
                // Duration is reported even when uploadImage returns false; only a thrown
                // exception counts as an error.
                QualityMonitor.reportTakePhotoDuration()
            } catch (t: Throwable) {
                CourseWareLogger.i("uploadThePicture  error t:  $t  seqId : $seqId")
                QualityMonitor.reportTakePhotoError()
            }
        }
    }
}
