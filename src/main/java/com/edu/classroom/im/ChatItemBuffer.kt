/*
 * Keeps chat items in arrival order with no repeated msg_id. A HashSet of ids seen so far gates
 * every add. Callers read the list back through size, filter and slice, and clear resets both the
 * list and the set.
 */
package com.edu.classroom.im

import com.edu.classroom.im.api.ChatItemFilter

import edu.drariza.chat.ChatItem

import java.util.HashSet

class ChatItemBuffer {
    private var items = mutableListOf<ChatItem>()
    private val msgIds = HashSet<String>()

    fun size(): Int {
        return items.size
    }

    fun filter(condition: ChatItemFilter): List<ChatItem> {
        return items.filter { condition.shouldDisplay(it) }.toMutableList()
    }

    // Adds the item only if its msg_id has not been seen before
    private fun tryAdd(item: ChatItem): Boolean {
        return item.msg_id?.let {
            val added = msgIds.add(it)
            if (added) {
                items.add(item)
            }
            added
        } ?: false
    }

    fun addAllNew(list: List<ChatItem>): List<ChatItem> {
        return mutableListOf<ChatItem>().apply {
            // For example, the input [a, b, a2], where a2 has the same msg_id as a, returns [a,
            // b]. Items with a null msg_id are dropped.
            addAll(list.filter { tryAdd(it) })
        }
    }

    fun clear() {
        items.clear()
        msgIds.clear()
    }

    fun slice(from: Int, to: Int) {
        // Only items is trimmed, so msgIds still holds the dropped ids and tryAdd goes on
        // rejecting them.
        items = items.subList(from, to).toMutableList()
    }
}
