/*
 * Implements EnvelopeRequestApi by wrapping each method's arguments in the matching request
 * object, sending it through IEnvelopeApi.getApi() and passing the returned Single through
 * ioToMainSingle. Each method first asks PatchProxy; when it reports the call as supported, its
 * result is cast to the expected Single type and returned instead of the network call. The class
 * keeps no state, so its methods can be called in any order and from several callers.
 */
package com.edu.classroom.envelope.repository

import com.edu.classroom.envelope.api.IEnvelopeApi
import com.edu.classroom.envelope.api.EnvelopeRequestApi
import com.edu.classroom.base.rx.ioToMainSingle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.envelope.EnvelopeBarrageListRequest
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeGetConfigRequest
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveRequest
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeUserRecordRequest
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single
import javax.inject.Inject

public class EnvelopeRepositoryImpl @Inject constructor() : EnvelopeRequestApi {
    public override fun getUserRecord(roomId: String, envelopeId: String): Single<EnvelopeUserRecordResponse> {
        // Arguments reach PatchProxy in an Object array; int arguments are boxed first, as with
        // Integer.valueOf in the methods below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(roomId, envelopeId), this, changeQuickRedirect, false, 9409)
        if (result.isSupported) {
            // The cast checks only Single, not its type argument, so a wrong element type would
            // surface where the response is used.
            return result.result as Single<EnvelopeUserRecordResponse>
        }
        return IEnvelopeApi.getApi().getEnvelopeUserRecord(EnvelopeUserRecordRequest(roomId, envelopeId)).ioToMainSingle()
    }

    public override fun receive(roomId: String, envelopeId: String, source: Int): Single<EnvelopeReceiveResponse> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(roomId, envelopeId, Integer.valueOf(source)), this, changeQuickRedirect, false, 9410)
        if (result.isSupported) {
            return result.result as Single<EnvelopeReceiveResponse>
        }
        // source is forwarded unchanged in the request.
        return IEnvelopeApi.getApi().receiveEnvelope(EnvelopeReceiveRequest(roomId, envelopeId, source)).ioToMainSingle()
    }

    public override fun getEnvelopeConfig(roomId: String): Single<EnvelopeGetConfigResponse> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(roomId), this, changeQuickRedirect, false, 9411)
        if (result.isSupported) {
            return result.result as Single<EnvelopeGetConfigResponse>
        }
        return IEnvelopeApi.getApi()
                .getEnvelopeConfig(EnvelopeGetConfigRequest(roomId)).ioToMainSingle()
    }

    public override fun getBarrageListResponse(roomId: String, envelopeId: String, startTime: Int, endTime: Int): Single<EnvelopeBarrageListResponse> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(roomId, envelopeId, Integer.valueOf(startTime), Integer.valueOf(endTime)), this, changeQuickRedirect, false, 9412)
        if (result.isSupported) {
            return result.result as Single<EnvelopeBarrageListResponse>
        }
        // The time window is passed as given in the request.
        return IEnvelopeApi.getApi()
                .getEnvelopeBarrageList(EnvelopeBarrageListRequest(roomId, envelopeId, startTime, endTime)).ioToMainSingle()
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
