/*
 * Converts a channel message's protobuf payload into a GroupStateVersion the same way the other
 * decoders here do: decode with ADAPTER, log on failure, return null.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.GroupStateVersion
import javax.inject.Inject

/**
 * [GroupStateVersion] 数据解码器.
 */
class GroupStateVersionMessageDecoder @Inject constructor() : MessageDecoder<GroupStateVersion> {
    override fun decode(message: ChannelMessage): GroupStateVersion? {
        // A null return means the payload could not be decoded, and the exception itself goes only
        // to MessageLog.e.
        return kotlin.runCatching { GroupStateVersion.ADAPTER.decode(message.payloadPb) }
            .onFailure { MessageLog.e("userState decode error", it) }
            .getOrNull()
    }
}
