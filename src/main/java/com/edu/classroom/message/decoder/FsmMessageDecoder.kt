/*
 * Decodes a channel message's protobuf payload into an Fsm, returning null instead of throwing.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.Fsm
import javax.inject.Inject

class FsmMessageDecoder @Inject constructor() : MessageDecoder<Fsm> {
    override fun decode(message: ChannelMessage): Fsm? {
        // An exception from decoding is logged as "fsm decode error" and swallowed, so callers
        // must handle null.
        return kotlin.runCatching { Fsm.ADAPTER.decode(message.payloadPb) }
            .onFailure { MessageLog.e("fsm decode error", it) }
            .getOrNull()
    }
}
