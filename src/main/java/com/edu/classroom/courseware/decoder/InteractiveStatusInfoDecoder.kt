/*
 * Decodes a channel message's protobuf payload into an InteractiveStatusInfo, returning null
 * without logging when the payload cannot be decoded.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.InteractiveStatusInfo
import javax.inject.Inject

class InteractiveStatusInfoDecoder @Inject constructor() : MessageDecoder<InteractiveStatusInfo> {

    override fun decode(message: ChannelMessage2): InteractiveStatusInfo? =
        runCatching {
            InteractiveStatusInfo.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
}
