/*
 * Parses a channel message's payload into a GroupState with its protobuf ADAPTER; a failure is
 * logged and becomes a null result.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.GroupState
import javax.inject.Inject

/**
 * [GroupState] 数据解码器.
 */
class GroupStateMessageDecoder @Inject constructor() : MessageDecoder<GroupState> {
    override fun decode(message: ChannelMessage): GroupState? {
        // Decoding runs inside runCatching, so a parse error never reaches the caller; the log
        // entry is the only trace of it.
        return kotlin.runCatching { GroupState.ADAPTER.decode(message.payloadPb) }
            .onFailure { MessageLog.e("userState decode error", it) }
            .getOrNull()
    }
}
