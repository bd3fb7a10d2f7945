/*
 * Parses the protobuf payload of a channel message into CallOneInfo, and decode delegates to
 * decodeCallOne.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder

import edu.drariza.chat.CallOneInfo

import javax.inject.Inject

/**
 * CallOneInfo message decoder
 * */
class CallOneDecoder @Inject constructor() : MessageDecoder<CallOneInfo> {

    fun decodeCallOne(message: ChannelMessage2): CallOneInfo? {
        return try {
            CallOneInfo.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    override fun decode(msg: ChannelMessage2): CallOneInfo? {
        return decodeCallOne(msg)
    }
}
