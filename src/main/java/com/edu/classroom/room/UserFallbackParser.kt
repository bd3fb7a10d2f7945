/*
 * Decodes the protobuf payload of a channel message into a UserFallback, and acts as a
 * MessageDecoder whose decode delegates to that parser.
 */
package com.edu.classroom.room

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.UserFallback
import javax.inject.Inject

class UserFallbackParser @Inject constructor() : MessageDecoder<Any> {

    override fun decode(message: ChannelMessage2): Any? {
        return decodeUserFallback(message)
    }

    /**
     * 解析UserFallback
     */
    fun decodeUserFallback(message: ChannelMessage2): UserFallback? {
        // Any Throwable during decoding yields null, so malformed payloads never throw out of
        // decode.
        val userFallback = try {
            UserFallback.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }
        return userFallback
    }
}
