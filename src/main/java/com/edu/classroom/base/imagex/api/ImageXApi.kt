/*
 * A retrofit2 service declaration: one POST that sends a GetImageXUploadTokenRequest body and
 * hands back the response as an Rx Single.
 */
package com.edu.classroom.base.imagex.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.common.GetImageXUploadTokenRequest
import edu.drariza.common.GetImageXUploadTokenResponse
import io.reactivex.Single

/** The classroom's ImageX upload token. */
interface ImageXApi {
    @POST("/classroom/media/imagex/v1/get_upload_token/")
    fun getImageToken(@Body request: GetImageXUploadTokenRequest): Single<GetImageXUploadTokenResponse>
}
