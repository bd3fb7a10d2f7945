/*
 * Declares POST endpoints for link-mic applications and media data collection. Each endpoint takes
 * a single request body and is annotated @Retry(2). Apply and mic-order return Observable streams,
 * while the other four return Single. Callers get an implementation through Factory.createRequest,
 * which asks the configured network service for it.
 */
package com.edu.classroom.request

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.stage.ApplyLinkMicRequest
import edu.drariza.stage.ApplyLinkMicResponse
import edu.drariza.stage.CreateUploadParamsRequest
import edu.drariza.stage.CreateUploadParamsResponse
import edu.drariza.stage.GetApplicantMicInfoRequest
import edu.drariza.stage.GetApplicantMicInfoResponse
import edu.drariza.stage.SetCsAudioUploadInfoRequest
import edu.drariza.stage.SetCsAudioUploadInfoResponse
import edu.drariza.stage.UnapplyLinkMicRequest
import edu.drariza.stage.UnapplyLinkMicResponse
import edu.drariza.stage.UpdateUpMicStateRequest
import edu.drariza.stage.UpdateUpMicStateResponse
import io.reactivex.Observable

/**
 * Retrofit service whose paths resolve against the base URL of ClassroomConfig2's networkService.
 */
interface IApertureRequest {

    /**
     * Apply returns an Observable, but its counterpart unRequestMic returns a Single, so callers
     * subscribe to the two differently.
     */
    @POST("/classroom/media/link_mic/v1/apply/")
    @Retry(2)
    fun requestMic(@Body request: ApplyLinkMicRequest): Observable<ApplyLinkMicResponse>

    @POST("/classroom/media/link_mic/v1/unapply/")
    @Retry(2)
    fun unRequestMic(@Body request: UnapplyLinkMicRequest): io.reactivex.Single<UnapplyLinkMicResponse>

    @POST("/classroom/media/link_mic/v1/get_applicant_mic_info/")
    @Retry(2)
    fun requestMicOrder(@Body request: GetApplicantMicInfoRequest): Observable<GetApplicantMicInfoResponse>

    /**
     * Despite its name, this only posts an UpdateUpMicStateRequest to update_up_mic_state and does
     * not watch any RTC push itself.
     */
    @POST("/classroom/media/link_mic/v1/update_up_mic_state/")
    @Retry(2)
    fun onRtcPushSuccess(@Body request: UpdateUpMicStateRequest): io.reactivex.Single<UpdateUpMicStateResponse>

    /**
     * Both data_collection endpoints return Single, so each gives one response or an error.
     */
    @POST("/classroom/media/data_collection/v1/create_upload_params/")
    @Retry(2)
    fun requestUploadParams(@Body request: CreateUploadParamsRequest): io.reactivex.Single<CreateUploadParamsResponse>

    @POST("/classroom/media/data_collection/v1/set_cs_upload_info/")
    @Retry(2)
    fun uploadCsAudioInfo(@Body request: SetCsAudioUploadInfoRequest): io.reactivex.Single<SetCsAudioUploadInfoResponse>

    companion object Factory {
        // Looks up ClassroomConfig2 on every call, so the config must be ready before the first
        // request.
        fun createRequest(): IApertureRequest {
            return ClassroomConfig2.get().networkService.getService(IApertureRequest::class.java)
        }
    }
}
