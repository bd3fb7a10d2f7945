/*
 * Vote state for a vote that has started in a room, with an optional vote id and optional right
 * options. equals, hashCode and toString cover all three fields in order, and each returns
 * PatchProxy's result first when isSupported is set.
 */
package com.edu.classroom.vote

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class StartState(
    var roomId: String,
    var voteId: String?,
    var rightOption: List<Int>?
) : VoteState() {

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 23635
        )
        if (result.isSupported) return result.result as Boolean
        if (this === other) return true
        if (other !is StartState) return false
        // The lists are compared element by element in order.
        return roomId == other.roomId && voteId == other.voteId && rightOption == other.rightOption
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23634
        )
        if (result.isSupported) return result.result as Int
        var hash = roomId.hashCode()
        hash = hash * 31 + (voteId?.hashCode() ?: 0)
        // For example, with voteId and rightOption both null, the hash is roomId.hashCode() * 31 *
        // 31, which is roomId.hashCode() * 961.
        return hash * 31 + (rightOption?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23633
        )
        if (result.isSupported) return result.result as String
        // The prefix is lowercase "startState", not the class name.
        return "startState(roomId=" + roomId + ", voteId=" + voteId + ", rightOption=" + rightOption + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
