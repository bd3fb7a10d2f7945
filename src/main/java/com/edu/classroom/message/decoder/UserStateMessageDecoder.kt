/*
 * Reads a UserState out of a channel message's protobuf payload; callers get null, not an
 * exception, when parsing fails.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.UserState
import javax.inject.Inject

/**
 * [UserState] 数据解码器.
 */
class UserStateMessageDecoder @Inject constructor() : MessageDecoder<UserState> {
    override fun decode(message: ChannelMessage): UserState? {
        // onFailure runs only when decoding threw, and it passes the result through, so getOrNull
        // then yields null.
        return kotlin.runCatching { UserState.ADAPTER.decode(message.payloadPb) }
            .onFailure { MessageLog.e("userState decode error", it) }
            .getOrNull()
    }
}
