/*
 * Turns a channel message's protobuf payload into Attention2Student through its ADAPTER, and
 * decode simply forwards to decodeAttention.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder

import edu.drariza.chat.Attention2Student

import javax.inject.Inject

/**
 * Attention2Student message decoder
 * */
class Attention2Decoder @Inject constructor() : MessageDecoder<Attention2Student> {

    fun decodeAttention(message: ChannelMessage2): Attention2Student? {
        return try {
            Attention2Student.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    override fun decode(msg: ChannelMessage2): Attention2Student? {
        return decodeAttention(msg)
    }
}
