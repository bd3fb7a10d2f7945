/*
 * Decodes a channel message's protobuf payload into a GroupInteractiveEvent and returns null when
 * decoding fails.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.GroupInteractiveEvent
import javax.inject.Inject

class GroupInteractiveEventDecoder @Inject constructor() : MessageDecoder<GroupInteractiveEvent> {
    /**
     * This gives the same result as decodeEvent, which can also be called directly.
     */
    override fun decode(message: ChannelMessage2): GroupInteractiveEvent? {
        return decodeEvent(message)
    }

    fun decodeEvent(message: ChannelMessage2): GroupInteractiveEvent? {
        // runCatching catches any decode exception, so a malformed payload becomes null.
        return kotlin.runCatching {
            GroupInteractiveEvent.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
    }
}
