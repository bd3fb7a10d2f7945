package com.edu.classroom.channel.monitor

import com.edu.classroom.base.config.ClassroomConfig2

import edu.drariza.channel.BatchAckMsgRequest
import edu.drariza.channel.BatchAckMsgResponse
import edu.drariza.channel.BatchMsgAck

import io.reactivex.Single

class ChannelMonitorRepo {
    /**
     * The service is created once, on first use, so ClassroomConfig2.context must be ready before
     * the first send.
     */
    private val apiLazy = lazy<ChannelMonitorApi>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        ClassroomConfig2.instance.networkService
                .getService(ChannelMonitorApi::class.java)
    }

    fun sendBatchAck(appId: String, roomId: String, batchMsgAck: BatchMsgAck): Single<BatchAckMsgResponse> {
        return api.sendBatchAckMsg(BatchAckMsgRequest(appId, roomId, batchMsgAck))
    }

    private val api: ChannelMonitorApi
        get() = apiLazy.value

}
