/*
 * Decodes the protobuf payload of a channel message into WallChatList through its ADAPTER. decode
 * forwards to decodeWallChatList.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder

import edu.drariza.chat.WallChatList

import javax.inject.Inject

/**
 * WallChatList message decoder
 * */
class WallChatListDecoder @Inject constructor() : MessageDecoder<WallChatList> {

    fun decodeWallChatList(message: ChannelMessage2): WallChatList? {
        return try {
            WallChatList.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            // Every parse failure, of any Throwable type, is printed and turned into null, so a
            // broken payload never reaches the caller as an exception.
            t.printStackTrace()
            null
        }
    }

    override fun decode(msg: ChannelMessage2): WallChatList? {
        return decodeWallChatList(msg)
    }
}
