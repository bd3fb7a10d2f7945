/*
 * Decodes UserStateVersion records from channel message payloads with the protobuf ADAPTER,
 * reports decode errors to MessageLog and returns null for them.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.UserStateVersion
import javax.inject.Inject

/**
 * [UserStateVersion] 数据解码器.
 */
class UserStateVersionMessageDecoder @Inject constructor() : MessageDecoder<UserStateVersion> {
    override fun decode(message: ChannelMessage): UserStateVersion? {
        // With the whole decode inside runCatching, a payload that fails to parse costs one log
        // entry and a null result rather than a crash.
        return kotlin.runCatching { UserStateVersion.ADAPTER.decode(message.payloadPb) }
                .onFailure { MessageLog.e("userStateVersion decode error", it) }
                .getOrNull()
    }
}
