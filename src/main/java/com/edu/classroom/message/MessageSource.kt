/*
 * Reads recorded channel messages by type and timestamp, with blocking range queries and
 * suspending value and page fetches.
 */
package com.edu.classroom.message

import com.edu.classroom.channel.message.model.ChannelMessage2

interface MessageSource {
    fun getMessagesBefore(type: String, ts: Long, limit: Int): List<ChannelMessage2>
    fun getMessagesInRange(start: Long, end: Long): List<ChannelMessage2>
    suspend fun <T> fetchValue(type: String, position: Long): T?
    suspend fun fetchMessagesPage(type: String, position: Long, size: Int, pageSize: Int): List<ChannelMessage2>
}
