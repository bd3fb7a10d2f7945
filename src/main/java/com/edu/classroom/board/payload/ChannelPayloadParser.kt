/*
 * Decodes a channel message by returning its payloadPb bytes unchanged, without parsing or copying
 * them.
 */
package com.edu.classroom.board.payload

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import javax.inject.Inject

class ChannelPayloadParser @Inject constructor() : MessageDecoder<ByteArray> {

    override fun decode(message: ChannelMessage2): ByteArray = message.payloadPb
}
