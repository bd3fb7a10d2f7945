/*
 * Decodes a channel message into a typed value, or null; by default it reports the Default
 * dispatcher.
 */
package com.edu.classroom.message

import com.edu.classroom.channel.message.model.ChannelMessage2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface MessageDecoder<T> {
    fun getCoroutineScope(): CoroutineDispatcher = Dispatchers.Default
    fun decode(message: ChannelMessage2): T?
}
