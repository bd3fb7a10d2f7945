/*
 * Parses a channel message's protobuf payload into a TeamChat. Any failure is logged and turned
 * into null, so callers must handle a null result.
 */
package com.edu.classroom.pk.core.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.pk.core.PKLogger
import edu.drariza.pk.TeamChat

class TeamChatDecoder : MessageDecoder<TeamChat> {

    override fun decode(message: ChannelMessage2): TeamChat? {
        return decodeTeamChat(message)
    }

    fun decodeTeamChat(message: ChannelMessage2): TeamChat? {
        return try {
            TeamChat.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            PKLogger.e("TeamChat decode error", e)
            null
        }
    }
}
