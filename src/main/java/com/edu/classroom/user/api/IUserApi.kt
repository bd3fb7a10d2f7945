/*
 * Declares the HTTP calls for user equipment and user info: reading equipment, batch-fetching user
 * info, updating beauty mode, and opening or closing one microphone or camera. Every method is
 * marked @Retry(retries = 2) and posts a request body. Only getUserInfoList returns a Single; the
 * rest return Observable. Callers obtain an implementation through the companion api property.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.room.GetUserInfoRequest
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.user.CloseOneCameraRequest
import edu.drariza.user.CloseOneCameraResponse
import edu.drariza.user.CloseOneMicrophoneRequest
import edu.drariza.user.CloseOneMicrophoneResponse
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.GetUserEquipmentResponse
import edu.drariza.user.OpenOneCameraRequest
import edu.drariza.user.OpenOneCameraResponse
import edu.drariza.user.OpenOneMicrophoneRequest
import edu.drariza.user.OpenOneMicrophoneResponse
import edu.drariza.user.UpdateBeautyModeRequest
import edu.drariza.user.UpdateBeautyModeResponse
import io.reactivex.Observable
import io.reactivex.Single

internal interface IUserApi {
    /**
     * 获取用户设备信息
     */
    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/get_user_equipment/")
    fun queryEquipmentInfo(@Body request: GetUserEquipmentRequest): Observable<GetUserEquipmentResponse>

    /**
     * Get information of corresponding userId list
     */
    @Retry(retries = 2)
    @POST("/classroom/room/v1/mget_user_info/")
    fun getUserInfoList(@Body userListRequest: GetUserInfoRequest): Single<GetUserInfoResponse>

    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/update_beauty_mode/")
    fun updateBeautyMode(@Body updateBeautyModeRequest: UpdateBeautyModeRequest): Observable<UpdateBeautyModeResponse>

    /**
     * Microphone and camera each have separate open and close endpoints, so switching a device on
     * and then off takes two different calls.
     */
    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/open_one_microphone/")
    fun openAudio(@Body openOneMicrophoneRequest: OpenOneMicrophoneRequest): Observable<OpenOneMicrophoneResponse>

    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/close_one_microphone/")
    fun closeAudio(@Body closeOneMicrophoneRequest: CloseOneMicrophoneRequest): Observable<CloseOneMicrophoneResponse>

    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/open_one_camera/")
    fun openVideo(@Body openOneCameraRequest: OpenOneCameraRequest): Observable<OpenOneCameraResponse>

    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/close_one_camera/")
    fun closeVideo(@Body closeOneCameraRequest: CloseOneCameraRequest): Observable<CloseOneCameraResponse>

    companion object {
        // Custom getter with no backing field: every read asks ClassroomConfig2's network service
        // for an IUserApi, so any caching lives in getService, not here.
        val api: IUserApi
            get() = ClassroomConfig2.instance.networkService.getService(
                IUserApi::class.java
            )
    }
}
