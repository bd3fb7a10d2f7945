/*
 * Decodes a channel message's protobuf payload into a GroupInteractiveStatusInfo and returns null
 * instead of throwing on bad bytes.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.GroupInteractiveStatusInfo
import javax.inject.Inject

class GroupInteractiveStatusDecoder @Inject constructor() : MessageDecoder<GroupInteractiveStatusInfo> {
    /**
     * This simply delegates, so decode and decodeStatusInfo always agree.
     */
    override fun decode(message: ChannelMessage2): GroupInteractiveStatusInfo? {
        return decodeStatusInfo(message)
    }

    fun decodeStatusInfo(message: ChannelMessage2): GroupInteractiveStatusInfo? {
        // Any exception from the adapter is caught and turned into null.
        return kotlin.runCatching {
            GroupInteractiveStatusInfo.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
    }
}
