/*
 * Declares a Retrofit-style POST endpoint that sends a GetSeqIdRequest and emits its
 * GetSeqIdResponse as a single RxJava Single.
 */
package com.edu.classroom.page.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.page.GetSeqIdRequest
import edu.drariza.page.GetSeqIdResponse
import io.reactivex.Single

public interface IPageApi {
    @POST("/classroom/courseware/board/v1/get_seq_id/")
    fun getSequenceId(@Body request: edu.drariza.page.GetSeqIdRequest): Single<edu.drariza.page.GetSeqIdResponse>
}
