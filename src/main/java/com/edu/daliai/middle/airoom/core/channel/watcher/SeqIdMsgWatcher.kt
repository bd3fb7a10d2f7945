/*
 * Drops repeated messages by sequence id before a subclass handles them: onMessage checks the
 * shared bounded deque under its lock, records each new id, logs it and then processes the
 * message, all while holding that lock.
 */
package com.edu.daliai.middle.airoom.core.channel.watcher

import com.edu.daliai.middle.airoom.core.channel.ChannelServiceProvider
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingDeque

abstract class SeqIdMsgWatcher<E>(
    private val idCache: LinkedBlockingDeque<Long>
) : MsgWatcher{

    abstract fun isDuplicate(queue: LinkedBlockingDeque<Long>, msg: E): Boolean

    abstract fun extractSeqId(msg: E): Long

    abstract fun processMessage(msg: E)

    final override fun onMessage(msg: Any) {
        @Suppress("UNCHECKED_CAST")
        msg as E
        synchronized(idCache){
            if (!isDuplicate(idCache, msg)) {
                // drop the oldest seq id when the cache is full
                if (idCache.remainingCapacity() == 0) {
                    // With capacity 3 holding 1, 2, 3, a new id 4 evicts 1 and leaves 2, 3, 4;
                    // without this, offerLast on a full deque returns false and the id is not
                    // recorded.
                    idCache.pollFirst()
                }
                val seqId = extractSeqId(msg)
                idCache.offerLast(seqId)
                ChannelServiceProvider.getChannelService().logAction("seqWatcher.fsm_msg_receive", JSONObject(mapOf("seqID" to seqId)))
                processMessage(msg)
            }
        }
    }



}
