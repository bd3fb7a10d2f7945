/*
 * Fills the base cache with messages for one room and user, fetched through a RoomMessageFetcher
 * into a queue that the caller supplies.
 */
package com.edu.classroom.message.repo.cache

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import io.reactivex.Single
import java.util.Queue

class RoomMessageCache(
        private val roomId: String,
        private val userId: String,
        private val messageFetcher: RoomMessageFetcher,
        private val queue: Queue<ChannelMessage2>
) : BaseMessageCache() {

    override fun getQueue(): Queue<ChannelMessage2> {
        return queue
    }

    /**
     * Passes both window bounds from the base cache, so each request covers from up to to.
     */
    override fun fetchRange(from: Long, to: Long): Single<MessageBlock> {
        return messageFetcher.fetchMessages(roomId, userId, from, to)
    }
}
