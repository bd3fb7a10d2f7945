/*
 * Parses a channel message's protobuf payload into ChatChannelMessage, and returns null if parsing
 * throws.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder

import edu.drariza.chat.ChatChannelMessage

import javax.inject.Inject

open class ChatChannelDecoder @Inject constructor() : MessageDecoder<ChatChannelMessage> {

    /**
     * This is open, and decode always calls it, so a subclass override changes what decode
     * returns.
     */
    open fun decodeChatChannel(message: ChannelMessage2): ChatChannelMessage? {
        return try {
            ChatChannelMessage.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    override fun decode(msg: ChannelMessage2): ChatChannelMessage? {
        return decodeChatChannel(msg)
    }
}
