/*
 * Fills the base cache from a ChatMessageFetcher into a queue that the caller supplies.
 */
package com.edu.classroom.message.repo.cache

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.ChatMessageFetcher
import io.reactivex.Single
import java.util.Queue

class FetcherMessageCache(
        private val fetcher: ChatMessageFetcher,
        private val queue: Queue<ChannelMessage2>
) : BaseMessageCache() {

    override fun getQueue(): Queue<ChannelMessage2> {
        return queue
    }

    /**
     * Only from is passed on and to is ignored, so the returned block's end decides where the next
     * window starts.
     */
    override fun fetchRange(from: Long, to: Long): Single<MessageBlock> {
        return fetcher.fetchChatMessages(from)
    }
}
