/*
 * Holds incoming channel messages in an unbounded blocking queue. push logs each message and
 * enqueues it. pop passes a message on only if its id was not among recently popped ones.
 */
package com.edu.daliai.middle.channel.dispatch

import android.util.LruCache

import com.edu.daliai.middle.airoom.core.channel.ChannelServiceProvider
import com.edu.daliai.middle.common.tools.log.Logger2

import org.json.JSONObject

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object MsgQueue {
    private val queue: BlockingQueue<ChannelMsg> = LinkedBlockingQueue()
    // Ids of recently popped messages, used to drop duplicates
    private val recentIds = LruCache<String, String>(100)
    fun push(msg: ChannelMsg) {
        ChannelServiceProvider.getChannelService().logAction("holder.msg_queue_in", JSONObject(mapOf(Pair("id", msg.msgId))))
        Logger2.debug("zx-msg", "pushMsg-${msg.msgId}")
        queue.offer(msg)
    }

    /**
     * Waits up to one second. It returns null on a timeout or for a repeated id, so the caller
     * simply polls again.
     */
    fun pop(): ChannelMsg? {
        queue.poll(1, TimeUnit.SECONDS)?.apply {
            Logger2.debug("zx-msg", "popMsg-${this.msgId}")
            return when (recentIds.get(this.msgId)) {
                null -> {
                    recentIds.put(this.msgId, this.msgId)
                    ChannelServiceProvider.getChannelService().logAction("holder.msg_queue_out", JSONObject(mapOf(Pair("id", msgId))))
                    this
                }
                else -> null
            }
        }
        return null
    }


}
