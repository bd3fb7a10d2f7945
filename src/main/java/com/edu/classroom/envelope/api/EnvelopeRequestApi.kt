/*
 * Describes the envelope network requests as calls that take plain arguments and return a Single,
 * one each for claiming an envelope, fetching a teacher's config, fetching a user record and
 * fetching a page of barrage entries.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeUserRecordResponse
import io.reactivex.Single

interface EnvelopeRequestApi {

    fun receive(envelopeId: String, sendCopy: String, currencyValue: Int): Single<EnvelopeReceiveResponse>

    fun getEnvelopeConfig(teacherId: String): Single<EnvelopeGetConfigResponse>

    fun getUserRecord(envelopeId: String, teacherId: String): Single<EnvelopeUserRecordResponse>

    fun getBarrageListResponse(envelopeId: String, teacherId: String, pageNum: Int, pageSize: Int): Single<EnvelopeBarrageListResponse>
}
