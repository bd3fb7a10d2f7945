package com.edu.classroom.message

import edu.drariza.channel.ChannelMessage

/** Handles the room's channel messages as they arrive, until the channel completes. */
interface MessageHandler {
    fun onMessage(message: ChannelMessage)

    fun onComplete()
}
