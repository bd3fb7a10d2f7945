/*
 * Declares three POST endpoints for raising a hand, putting it down and reading a user's hand-up
 * state. Each takes a protobuf-style request body and carries the Retry annotation with 2.
 */
package com.edu.classroom.tools.handup.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.handup.GetUserHandupRequest
import edu.drariza.handup.GetUserHandupResponse
import edu.drariza.handup.HandupRequest
import edu.drariza.handup.HandupResponse
import edu.drariza.handup.PutDownRequest
import edu.drariza.handup.PutDownResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IHandUpApi {

    @Retry(2)
    @POST("/classroom/tools/handup/v1/handup")
    fun handUp(@Body request: HandupRequest): Observable<HandupResponse>

    @Retry(2)
    @POST("/classroom/tools/handup/v1/put_down")
    fun putDown(@Body request: PutDownRequest): Single<PutDownResponse>

    @Retry(2)
    @POST("/classroom/tools/handup/v1/get_user_handup")
    fun getHandUpStatus(@Body request: GetUserHandupRequest): Single<GetUserHandupResponse>

    companion object
}
