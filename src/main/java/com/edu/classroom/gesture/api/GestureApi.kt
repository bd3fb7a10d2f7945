/*
 * Declares the POST endpoints of the gesture service as a Retrofit-style interface, where each
 * call sends one request body and returns an RxJava Single that emits a single response or an
 * error. GestureRepository obtains an implementation from the shared network service and wraps the
 * config, submit, upload and current-type calls with thread switching and callbacks.
 */
package com.edu.classroom.gesture.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.gesture.GestureUploadRequest
import edu.drariza.gesture.GestureUploadResponse
import edu.drariza.gesture.GetCurrentGestureTypeRequest
import edu.drariza.gesture.GetCurrentGestureTypeResponse
import edu.drariza.gesture.GetGestureConfigRequest
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureRequest
import edu.drariza.gesture.SubmitGestureResponse
import edu.drariza.gesture.UserGestureRecordRequest
import edu.drariza.gesture.UserGestureRecordResponse
import io.reactivex.Single

// service path: /classroom/tools/gesture/v1
interface GestureApi {

    @POST("/classroom/tools/gesture/v1/get_gesture_config/")
    @Retry(3)
    fun getConfig(@Body request: GetGestureConfigRequest): Single<GetGestureConfigResponse>

    /**
     * Carries a lower Retry value than the other four endpoints.
     */
    @POST("/classroom/tools/gesture/v1/user_record/")
    @Retry(1)
    fun getRecord(@Body request: UserGestureRecordRequest): Single<UserGestureRecordResponse>

    @POST("/classroom/tools/gesture/v1/submit/")
    @Retry(3)
    fun submitGesture(@Body request: SubmitGestureRequest): Single<SubmitGestureResponse>

    @POST("/classroom/tools/gesture/v1/gesture_upload/")
    @Retry(3)
    fun upLoadUserGesture(@Body request: GestureUploadRequest): Single<GestureUploadResponse>

    /**
     * The request carries the room id and unique id, which GestureRepository fills in.
     */
    @POST("/classroom/tools/gesture/v1/get_current_gesture_type/")
    @Retry(3)
    fun getCurrentGestureType(@Body request: GetCurrentGestureTypeRequest): Single<GetCurrentGestureTypeResponse>
}
