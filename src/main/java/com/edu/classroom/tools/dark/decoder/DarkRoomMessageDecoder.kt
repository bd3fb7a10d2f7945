/*
 * Turns a channel message's protobuf payload into a dark-room message, logging decode failures and
 * returning null instead of throwing.
 */
package com.edu.classroom.tools.dark.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.dark.DarkRoomMessage
import javax.inject.Inject

class DarkRoomMessageDecoder @Inject constructor() : MessageDecoder<DarkRoomMessage> {

  override fun decode(message: ChannelMessage2): DarkRoomMessage? {
    return decodeMessage(message)
  }

  fun decodeMessage(message: ChannelMessage2): DarkRoomMessage? {
    return try {
      // Catching Throwable keeps a malformed payload out of the message pipeline, so callers must
      // handle null.
      DarkRoomMessage.ADAPTER.decode(message.payloadPb)
    } catch (th: Throwable) {
      UserInfoLogger.e("Darkroom msg decode error", th)
      null
    }
  }
}
