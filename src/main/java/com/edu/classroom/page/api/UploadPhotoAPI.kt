/*
 * Declares the upload-image POST endpoint with a Retry annotation set to two retries, returning a
 * coroutine Deferred of UploadImgResponse instead of an Rx type.
 */
package com.edu.classroom.page.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.UploadImgRequest
import edu.drariza.page.UploadImgResponse
import kotlinx.coroutines.Deferred

public interface UploadPhotoAPI {

    @POST("/classroom/courseware/page/v1/upload_img/")
    @Retry(retries = 2)
    public fun uploadPhotoAsync(@Body request : edu.drariza.page.UploadImgRequest) : Deferred<edu.drariza.page.UploadImgResponse>

}
