/*
 * Fetches the list of feedback problem types and submits user feedback through the feedback API
 * from the classroom network service, in an image-bytes form and a URL-list form. Each call
 * returns an RxJava Single that passes through ioToMainSingle before it is returned. On failure,
 * each call logs the error and reports a numeric source code to FeedbackReporter; fetch errors use
 * 3/-4/-2 and submit errors use 2/-3/-1. A successful submit uploads the last ten minutes of logs
 * and reports 0 when an image went with it, or 1 when none did.
 */
package com.edu.classroom.feedback

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.LogUploader
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.utils.toByteString
import com.edu.classroom.feedback.api.provider.FeedbackProvider
import com.edu.classroom.feedback.common.log.FeedbackLogTag
import com.edu.classroom.feedback.module.log.FeedbackReporter
import com.edu.classroom.feedback.apiservice.FeedbackApi
import com.edu.classroom.feedback.common.FeedbackCommonInfo
import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.UploadSourceType
import io.reactivex.Single
import okio.ByteString
import javax.inject.Inject
import javax.inject.Named

/**
 * The injected roomId goes into both submit requests; the problem type request does not use it.
 */
class FeedbackRepositoryImpl @Inject constructor(@Named("roomId") private val roomId: String) : FeedbackProvider{

    companion object

    /**
     * Read from the global config on every access and used only to check whether the network is
     * available in the error handlers.
     */
    private val context: Context
        get() = ClassroomConfig2.instance.context

    /**
     * Resolved once, when the object is built, so ClassroomConfig2.instance must already hold its
     * network service at that point.
     */
    private val feedbackApi: FeedbackApi = ClassroomConfig2.instance.networkService.getService(FeedbackApi::class.java)

    /**
     * needRefresh does not change the request; it is only passed to the reporter when the fetch
     * fails.
     */
    override fun fetchProblemTypes(needRefresh: Boolean): Single<GetProblemTypeListResponse> {
        val param = GetProblemTypeListRequest
                .Builder()
                .app_id(ClassroomConfig2.instance.appProperty.aid.toString())
                .build()
        return feedbackApi.getProblemListAsync(param)
                .doOnError {
                    FeedbackLogTag.e("feedback_submit_fail", it)
                    // The checks run in order, so an ApiServerException reports 3 even if the
                    // network is also down.
                    val source = when {
                        it is ApiServerException -> 3 // 请求出错
                        !NetworkUtils.isNetworkAvailable(context) -> -4 // 网络不可用
                        else -> -2 // 其他错误
                    }
                    FeedbackReporter.report(needRefresh = needRefresh, source = source)
                }
                .ioToMainSingle()

    }

    override fun submitFeedback(problemList: List<Int>, problemDesc: String?, bitmap: Bitmap?): Single<String> {
        // Set inside the chain so that doOnSuccess can tell whether a bitmap was converted; it
        // stays null when bitmap is null.
        var imageByteString: ByteString? = null
        // Starting from a dummy value moves the bitmap conversion to subscription time, so a
        // conversion error reaches doOnError like a request error.
        return Single.just(0)
                .map {
                    imageByteString = bitmap?.run { bitmap.toByteString() }
                    // With no bitmap, an empty ByteString is sent, because the map step cannot
                    // emit null.
                    imageByteString ?: ByteString.EMPTY
                }
                .flatMap {
                    feedbackApi.submitProblem(SubmitFeedbackRequest.Builder().run {
                        img(it)
                        room_id(roomId)
                        problem_type_id_list(problemList)
                        problem_desc(problemDesc ?: "")
                        common_info(FeedbackCommonInfo.commonInfo())
                        build()
                    })
                }
                .map { it.message }
                .doOnSuccess {
                    // upload the logs of the last ten minutes along with the feedback
                    val end = FeedbackCommonInfo.currentTime()
                    // 10 * 60 * 1000 is ten minutes in milliseconds; for example, end 1,000,000
                    // gives start 400,000.
                    val start = end - 10 * 60 * 1000L
                    LogUploader.upload(start, end, "feedback_$end")
                    FeedbackLogTag.i("feedback_submit_success")
                    // 0 when a bitmap was passed and converted, 1 when none was.
                    val source = if (imageByteString != null) 0 else 1
                    FeedbackReporter.report(needRefresh = false, source = source)
                }
                .doOnError {
                    FeedbackLogTag.e("feedback_submit_fail", it)
                    val source = when {
                        // The priority is the same as in fetchProblemTypes, but the codes are 2,
                        // -3 and -1.
                        it is ApiServerException -> 2
                        !NetworkUtils.isNetworkAvailable(context) -> -3
                        else -> -1
                    }
                    FeedbackReporter.report(needRefresh = false, source = source)
                }
                .ioToMainSingle()
    }

    override fun submitFeedbackV2(problemList: List<Int>,
                                  problemDesc: String?,
                                  imgUrls: List<String>?,
                                  logUrls: List<String>?,
                                  recordUrl: String?,
                                  extraInfo: String?,
                                  uploadSourceType: UploadSourceType
    ): Single<String> {
        val request = SubmitFeedbackRequestV2.Builder()
        request.app_id(ClassroomConfig2.instance.appProperty.aid.toString())
        request.room_id(roomId)
        request.problem_type_id_list(problemList)
        request.problem_desc(problemDesc ?: "")
        // At most the first 9 image URLs are sent; for example, 12 URLs send indices 0 to 8. A
        // null list leaves the field unset.
        imgUrls?.apply { request.img_url(subList(0, imgUrls.size.coerceAtMost(9))) }
        // At most the first 3 log URLs are sent.
        logUrls?.apply { request.log_url(subList(0, logUrls.size.coerceAtMost(3))) }
        // A null recordUrl leaves the field unset, while a null problemDesc or extraInfo becomes
        // "".
        recordUrl?.apply { request.record_url(this) }
        request.common_info(FeedbackCommonInfo.commonInfo())
        request.extra_info(extraInfo ?: "")
        request.upload_source_type(uploadSourceType)
        return feedbackApi.submitProblemV2(request.build())
                .map { it.message }
                .doOnSuccess {
                    // upload the logs of the last ten minutes along with the feedback
                    val end = FeedbackCommonInfo.currentTime()
                    val start = end - 10 * 60 * 1000L
                    LogUploader.upload(start, end, "feedback_$end")
                    FeedbackLogTag.i("feedback_submit_success")
                    // An empty list counts as no image here, the same as null.
                    val source = if (imgUrls == null || imgUrls.isEmpty()) 1 else 0
                    // This path always reports needRefresh = true, while submitFeedback reports
                    // false.
                    FeedbackReporter.report(needRefresh = true, source = source)
                }
                .doOnError {
                    FeedbackLogTag.e("feedback_submit_fail", it)
                    val source = when {
                        it is ApiServerException -> 2
                        !NetworkUtils.isNetworkAvailable(context) -> -3
                        else -> -1
                    }
                    FeedbackReporter.report(needRefresh = true, source = source)
                }
                .ioToMainSingle()
    }
}
