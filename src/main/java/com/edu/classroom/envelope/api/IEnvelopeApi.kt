/*
 * Defines the HTTP endpoints for envelope requests, each a POST whose body is a request message
 * and whose reply arrives as a Single. The Holder companion hands out the implementation built by
 * the classroom's network service. The config, user record and barrage list requests carry a
 * Retry(3) annotation; the receive call carries no retry annotation.
 */
package com.edu.classroom.envelope.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.envelope.EnvelopeBarrageListRequest
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeGetConfigRequest
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeUserRecordRequest
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single

interface IEnvelopeApi {

    @POST("/classroom/envelope/v1/receive/")
    fun receiveEnvelope(@Body request: EnvelopeReceiveRequest): Single<EnvelopeReceiveResponse>

    @POST("/classroom/envelope/v1/config/")
    @Retry(3)
    fun getEnvelopeConfig(@Body request: EnvelopeGetConfigRequest): Single<EnvelopeGetConfigResponse>

    @POST("/classroom/envelope/v1/user_record/")
    @Retry(3)
    fun getEnvelopeUserRecord(@Body request: EnvelopeUserRecordRequest): Single<EnvelopeUserRecordResponse>

    @POST("/classroom/envelope/v1/barrage_list/")
    @Retry(3)
    fun getEnvelopeBarrageList(@Body request: EnvelopeBarrageListRequest): Single<EnvelopeBarrageListResponse>

    companion object Holder {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Returns the redirect's result when PatchProxy reports the call as supported; otherwise
        // asks the network service held by the ClassroomConfig2 instance for an IEnvelopeApi
        // implementation.
        fun getApi(): IEnvelopeApi {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8901)
            if (result.isSupported) {
                return result.result as IEnvelopeApi
            } else {
                return ClassroomConfig2.getInstance().networkService.getService(IEnvelopeApi::class.java)
            }
        }
    }
}
