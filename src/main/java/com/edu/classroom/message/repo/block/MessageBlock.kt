/*
 * Holds fetched messages with their window bounds; the cache keeps end as fetchedEnd.
 */
package com.edu.classroom.message.repo.block

import com.edu.classroom.channel.message.model.ChannelMessage2

data class MessageBlock(val messages: List<ChannelMessage2>, val start: Long, val end: Long)
