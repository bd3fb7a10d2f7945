package com.edu.classroom.feedback.api.provider

import android.graphics.Bitmap
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.UploadSourceType
import io.reactivex.Single

/** The classroom's problem feedback: the problem types to choose from and the submit, each answering the server's message. */
interface FeedbackProvider {

    fun fetchProblemTypes(needRefresh: Boolean): Single<GetProblemTypeListResponse>

    fun submitFeedback(problemList: List<Int>, problemDesc: String?, bitmap: Bitmap?): Single<String>

    fun submitFeedbackV2(
        problemList: List<Int>,
        problemDesc: String?,
        imgUrls: List<String>?,
        logUrls: List<String>?,
        recordUrl: String?,
        extraInfo: String?,
        uploadSourceType: UploadSourceType
    ): Single<String>
}
