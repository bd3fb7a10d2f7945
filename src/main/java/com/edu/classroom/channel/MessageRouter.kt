package com.edu.classroom.channel

import com.edu.classroom.channel.message.listener.ChannelMessageListener
import com.edu.classroom.channel.message.model.ChannelMessage2

/**
 * Joins the websocket and the polls: a message that comes through both is handed on once, by its
 * id (the last ids seen are remembered).
 */
class MessageRouter(private val listener: ChannelMessageListener) {
    private val seen = object : LinkedHashMap<Long, Boolean>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Boolean>?) = size > MAX_SEEN
    }

    fun route(message: ChannelMessage2) {
        if (message.msgId != 0L) {
            synchronized(seen) {
                if (seen.put(message.msgId, true) != null) return
            }
        }
        listener.onRouterMessageReceived(message)
    }

    companion object {
        private const val MAX_SEEN = 1000
    }
}
