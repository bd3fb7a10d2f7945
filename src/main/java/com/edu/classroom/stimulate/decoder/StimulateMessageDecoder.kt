/*
 * Decodes the payloads of channel messages into one-user stimulate messages for the message
 * decoding pipeline.
 */
package com.edu.classroom.stimulate.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.stimulate.core.StimulateLogger
import edu.drariza.stimulate.StimulateMessageToOne
import javax.inject.Inject

class StimulateMessageDecoder @Inject constructor() : MessageDecoder<StimulateMessageToOne> {

    override fun decode(message: ChannelMessage2): StimulateMessageToOne? {
        // Any throwable raised while decoding is logged and turned into null, so a bad payload
        // drops the message instead of throwing.
        return try {
            StimulateMessageToOne.ADAPTER.decode(message.payload)
        } catch (t: Throwable) {
            StimulateLogger.logDecodeError(t)
            null
        }
    }
}
