/*
 * Turns uploading a list of local image paths into one suspend call that returns the uploaded file
 * infos. Each path is passed to fragment.dataViewModel.uploadFile. A latch sized to the path count
 * waits until every upload reports success or failure. The coroutine then resumes on Main with the
 * collected infos, or with an IllegalArgumentException when none succeeded.
 */
package com.edu.classroom.feedback.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UploadImageSuspendLambda(private val fragment: FeedbackFragment,
                               private val imagePaths: ArrayList<String>) :
    suspend (CoroutineScope) -> List<UploadFileInfo> {
    override suspend fun invoke(coroutineScope: CoroutineScope): List<UploadFileInfo> = suspendCoroutine {
        // With an empty list the latch starts at zero, so await returns at once and the call
        // fails.
        coroutineScope.launch { val fileInfos = mutableListOf<UploadFileInfo>(); val ck = CountDownLatch(imagePaths.size);
            imagePaths.forEach {
                fragment.dataViewModel.uploadFile(it, object : IUpdateResultCallback {
                    override fun success(info: UploadFileInfo) {
                        // Only successes are kept: with three paths and one failure, two infos are
                        // returned.
                        fileInfos += info; ck.countDown()
                    }

                    override fun fail(exception: Exception) {
                        ck.countDown()
                    }

                    override fun progress(progress: Int) {
                    }

                    override fun start() {
                    }

                    override fun end() {
                    }
                })
            }
            // await blocks the launched coroutine's thread until each callback has counted down.
            ck.await();
            withContext(Dispatchers.Main) { if (fileInfos.isEmpty()) it.resumeWithException(IllegalArgumentException("upload file is blank")) else it.resume(fileInfos) }
        }
    }
}
