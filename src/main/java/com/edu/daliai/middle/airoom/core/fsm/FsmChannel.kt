/*
 * Receives Fsm messages through SeqIdMsgWatcher, which is built here with a deque bounded to 100
 * entries. The overrides supply each message's seq_id, reject stale or repeated ids, and send
 * every field of an accepted message to the observer registered under that field's key.
 */
package com.edu.daliai.middle.airoom.core.fsm

import com.edu.daliai.middle.airoom.core.channel.watcher.SeqIdMsgWatcher
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.tools.log.Logger2
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque

class FsmChannel : SeqIdMsgWatcher<Fsm>(LinkedBlockingDeque(100)) {

    /**
     * Holds one observer per key, so registering a key again replaces the earlier observer; the
     * plain HashMap is not synchronized.
     */
    private val observers = HashMap<String, FieldObserver>()

    fun registerObserver(type: String, observer: FieldObserver) {
        observers[type] = observer
    }

    fun unregisterObserver(type: String) {
        observers.remove(type)
    }

    override fun extractSeqId(data: Fsm): Long {
        return data.seq_id
    }

    override fun isDuplicate(oldIds: LinkedBlockingDeque<Long>, newData: Fsm): Boolean {
        // Only the newest stored id is checked: if it is 7, seq_id 7 or 5 is a duplicate and 8
        // passes; an empty deque accepts anything.
        val last = oldIds.peekLast() ?: return false
        return last >= newData.seq_id
    }

    override fun processMessage(msg: Fsm) {
        Logger2.debug("zx-msg", "FSM-receive-$msg")
        // A null field_map dispatches nothing, and keys with no observer are skipped.
        msg.field_map?.entries?.forEach {
            observers[it.key]?.onReceiveField(it.value)
        }
    }
}
