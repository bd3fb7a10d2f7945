/*
 * Retrofit endpoint that posts one batch of message acks and returns the response as an RxJava
 * Single.
 */
package com.edu.classroom.channel.monitor

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST

import edu.drariza.channel.BatchAckMsgRequest
import edu.drariza.channel.BatchAckMsgResponse

import io.reactivex.Single

interface ChannelMonitorApi {
    /**
     * The path is relative to the network service's base URL.
     */
    @POST("/classroom/elephant/channel_ack/v1/batch_ack_msg/")
    fun sendBatchAckMsg(@Body request: BatchAckMsgRequest): Single<BatchAckMsgResponse>
}
