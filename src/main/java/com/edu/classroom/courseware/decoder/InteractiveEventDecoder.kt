/*
 * Decodes a channel message's protobuf payload into an InteractiveEvent; any decoding failure is
 * swallowed and null returned.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.InteractiveEvent
import javax.inject.Inject

class InteractiveEventDecoder @Inject constructor() : MessageDecoder<InteractiveEvent> {

    override fun decode(message: ChannelMessage2): InteractiveEvent? =
        runCatching {
            InteractiveEvent.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
}
