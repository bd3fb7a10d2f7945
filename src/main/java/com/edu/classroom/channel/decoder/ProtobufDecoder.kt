/*
 * Protobuf implementation of MessageDecoder: decodes single ChannelMessage bytes, and turns a
 * whole wire Response into a PollResponse whose messages, internal ext and PollMeta cursor, fetch
 * interval and now come from that Response.
 */
package com.edu.classroom.channel.decoder

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.message.model.ClassroomMessage
import com.edu.classroom.channel.net.model.PollMeta
import com.edu.classroom.channel.net.model.PollResponse
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.Response
import java.io.IOException

class ProtobufDecoder : MessageDecoder {

    override val format: String
        get() = "protobuf"

    override fun decode(bytes: ByteArray): ClassroomMessage {
        val message = ChannelMessage.ADAPTER.decode(bytes)
        return message.transform()
    }

    @Throws(IOException::class)
    override fun decodeResponse(response: g): PollResponse {
        val resp = Response.ADAPTER.decode(response.p_())
        // Only "proto" and "json" messages carry an encoded ChannelMessage payload
        val messages = resp.messages.asSequence().filter {
            it.method == "proto" || it.method == "json"
        }.map {
            ChannelMessage.ADAPTER.decode(it.payload)
        }.map {
            it.transform()
        }.toList()
        return PollResponse().also {
            it.messages = messages
            it.internalExt = resp.internal_ext
            it.meta = PollMeta().also { meta ->
                meta.cursor = resp.cursor
                meta.fetchInterval = resp.fetch_interval.toInt()
                meta.now = resp.now
            }
        }
    }
}
