/*
 * Runs the screenshot upload and the log submission at the same time, then sends the chosen
 * problem ids, the free-text description, the image URIs and the log id through the provider's Rx
 * call. Results and cleanup are handled by the consumer objects on the main thread.
 */
package com.edu.classroom.feedback.ui

import com.edu.classroom.feedback.common.log.FeedbackLogTag
import edu.drariza.feedback.UploadSourceType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun FeedbackFragment.submitProblemV2(path: String, ids: ArrayList<String>,
                                         otherProblemDesc: String, idWithDescription: ArrayList<Pair<Int, String>>): Boolean {
    // The Boolean returned is the result of adding the subscription to compositeDisposable, not
    // whether the feedback was accepted.
    return coroutineScope {
        val array = async {
            uploadImage()
        }

        val log = async {
            submitLog(path)
        }

        val imageArray = array.await()
        val logId = log.await()

        // A null or empty image list is only logged, and the submission still goes ahead without
        // screenshots.
        if (imageArray.isNullOrEmpty()) {
            FeedbackLogTag.e("submitProblemV2 image is null")
        }

        // Each id must parse as an Int, or toInt throws before anything is sent.
        val disposable = provider.submitFeedbackV2(ids.map { it.toInt() }, otherProblemDesc, imageArray, logId,
                null, null, UploadSourceType.UploadSourceTypeUnknown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(DoFinallyAction(this@submitProblemV2))
                .subscribe(SubmitSuccessConsumer(this@submitProblemV2, idWithDescription), SubmitErrorConsumer(this@submitProblemV2))
        compositeDisposable.add(disposable)
    }
}
