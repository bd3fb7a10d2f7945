/*
 * Decodes a channel message's protobuf payload into QuizStimulateContent and yields null when the
 * bytes cannot be decoded.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.quiz.QuizStimulateContent
import javax.inject.Inject

class QuizStimulateContentDecoder @Inject constructor(
) : MessageDecoder<QuizStimulateContent> {
    override fun decode(message: ChannelMessage2): QuizStimulateContent? {
        return decodeStimulateContent(message)
    }

    /**
     * A malformed payload is caught by runCatching and becomes null.
     */
    fun decodeStimulateContent(message: ChannelMessage2): QuizStimulateContent? {
        return kotlin.runCatching {
            QuizStimulateContent.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
    }
}
