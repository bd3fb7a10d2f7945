/*
 * Turns server data into ChannelMsg lists for the dispatch queue. parseMessages decodes each raw
 * payload of a Response as a ChannelMessage protobuf. buildFsmMessages encodes the user and room
 * state machines into two locally built messages. Both methods draw fallback ids from one shared
 * counter, so local ids stay distinct across the two paths.
 */
package com.edu.daliai.middle.channel.dispatch

import com.edu.daliai.middle.airoom.core.model.CurrentFsmGetResponse
import com.edu.daliai.middle.channel.idl.ChannelMessage
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import com.edu.daliai.middle.common.room.Fsm
import com.squareup.wire.ProtoAdapter

import okio.ByteString.Companion.toByteString

import java.util.concurrent.atomic.AtomicInteger

object ChannelMsgConverter {
    /**
     * Starts at zero and is shared by both methods, so negating it gives ids -1, -2, -3 and so on
     * in call order.
     */
    private var counter = AtomicInteger()
    fun parseMessages(response: Response): List<ChannelMsg> {
        return arrayListOf<ChannelMsg>().apply {
            // If the message list is null, the result is an empty list.
            response.messages?.forEach { msg ->
                ProtoAdapter.get(ChannelMessage::class.java).decode(msg.payload).run {
                    // A missing msg_id (decoded as an empty string) gets a negative local id from
                    // the shared counter.
                    add(ChannelMsg(this.msg_id?.takeIf { it.isNotEmpty() } ?: (0 - counter.incrementAndGet()).toString(), this.msg_type, this.payload))
                }
            }
        }
    }

    /**
     * The private message always comes first. For example, with the counter at 4, the result is
     * "-5" for private_fsm and then "-6" for public_fsm.
     */
    fun buildFsmMessages(response: CurrentFsmGetResponse): List<ChannelMsg> {
        return arrayListOf<ChannelMsg>().apply {
            // Locally built messages get negative ids so they never clash with server ids
            val personalId = 0 - counter.incrementAndGet()
            val personalBytes = ProtoAdapter.get(Fsm::class.java).encode(response.current_user_fsm)
            add(ChannelMsg(personalId.toString(), "private_fsm", personalBytes.toByteString()))
            val publicId = 0 - counter.incrementAndGet()
            val publicBytes = ProtoAdapter.get(Fsm::class.java).encode(response.current_room_fsm)
            add(ChannelMsg(publicId.toString(), "public_fsm", publicBytes.toByteString()))
        }
    }
}
