/*
 * Describes one POST call that sends an UploadRequest body to the device-detect upload path and
 * returns the UploadResponse as an RxJava Single, which emits once or fails, marked with Retry(3).
 */
package com.edu.classroom.devicedetect.api.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.devicedetect.UploadRequest
import edu.drariza.devicedetect.UploadResponse

import io.reactivex.Single

interface DeviceDetectApi {
    @POST("/classroom/media/detect/v1/upload/")
    @Retry(3)
    fun uploadDeviceDetectData(
            @Body params: UploadRequest
    ): Single<UploadResponse>
}
