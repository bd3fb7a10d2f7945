package com.edu.classroom.message

import com.edu.classroom.channel.message.model.ChannelMessage2

/** Decodes the room's messages by type and hands each to the listeners of its type. */
interface MessageDispatcher {
    fun dispatch(message: ChannelMessage2)

    fun <T> subscribe(type: String, observer: MessageListener<T>)

    fun <T> unsubscribe(observer: MessageListener<T>)

    fun registerDecoder(type: String, decoder: MessageDecoder<*>)

    fun unregisterDecoder(type: String)

    fun clear()

    /** Runs [action] on the main thread once the listeners of each message dispatched before it have run. */
    fun post(action: () -> Unit)

    fun release()
}
