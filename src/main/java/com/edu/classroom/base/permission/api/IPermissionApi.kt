/*
 * Declares the two POST endpoints that upload microphone and camera grant states. Each takes a
 * request body and returns an Observable of the matching response. get() builds the implementation
 * from the configured network service, and callers such as PermissionChecker reduce the stream to
 * a single response.
 */
package com.edu.classroom.base.permission.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateCameraAuthResponse
import edu.drariza.common.UpdateMicrophoneAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthResponse
import io.reactivex.Observable

interface IPermissionApi {

    /**
     * The retry count comes from the Retry annotation in the RxJava2 adapter package.
     */
    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/update_microphone_auth/")
    fun updateAudioAuth(@Body body: UpdateMicrophoneAuthRequest): Observable<UpdateMicrophoneAuthResponse>


    @Retry(retries = 2)
    @POST("/classroom/media/equipment/v2/update_camera_auth/")
    fun updateCameraAuth(@Body body: UpdateCameraAuthRequest): Observable<UpdateCameraAuthResponse>

    companion object {
        // The service is looked up through ClassroomConfig2 on every call rather than held in a
        // field.
        fun get(): IPermissionApi {
            return ClassroomConfig2.provide().networkService.getService(IPermissionApi::class.java)
        }
    }
}
