/*
 * Parses a channel message's protobuf payload into a TeamRound. Any throwable during parsing is
 * logged and returns null, so callers never see the exception.
 */
package com.edu.classroom.pk.core.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.pk.core.PKLogger
import edu.drariza.pk.TeamRound

class TeamRoundDecoder : MessageDecoder<TeamRound> {

    override fun decode(message: ChannelMessage2): TeamRound? {
        return decodeTeamRound(message)
    }

    fun decodeTeamRound(message: ChannelMessage2): TeamRound? {
        return try {
            TeamRound.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            PKLogger.e("teamRound decode error", e)
            null
        }
    }
}
