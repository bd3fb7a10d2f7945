/*
 * Declares the envelope operations a classroom room exposes: a synchronous config lookup for a
 * teacher, a stream of envelope state changes, and reactive calls that claim an envelope and page
 * through its barrage list.
 */
package com.edu.classroom.envelope.api

import com.edu.classroom.room.RoomController
import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeReceiveResponse
import io.reactivex.Observable
import io.reactivex.Single

interface EnvelopeApiService : RoomController {

    fun getBatterConfig(teacherId: String): BatterEnvelopeConfig?

    fun observeState(): Observable<EnvelopeStateData>

    fun receiveEnvelope(envelopeId: String, sendCopy: String, currencyValue: Int): Single<EnvelopeReceiveResponse>

    fun getBarrageList(envelopeId: String, teacherId: String, pageNum: Int, pageSize: Int): Single<EnvelopeBarrageListResponse>
}
