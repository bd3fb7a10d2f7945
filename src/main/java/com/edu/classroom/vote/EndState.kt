/*
 * Vote state for a finished vote in a room. It carries the right options, the user's selected
 * options and whether the end is animated. equals, hashCode and toString are written out field by
 * field, and each one defers to PatchProxy first. All properties are var, so an instance changed
 * after it goes into a hashed collection can no longer be found there.
 */
package com.edu.classroom.vote

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class EndState(
    var roomId: String,
    var voteId: String?,
    var rightOption: List<Int>?,
    var selectOptions: List<Int>?,
    var withAnim: Boolean
) : VoteState() {

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 23560
        )
        if (result.isSupported) return result.result as Boolean
        if (this === other) return true
        if (other !is EndState) return false
        // All five fields take part. The lists are compared by element order and content through
        // List equality.
        return roomId == other.roomId && voteId == other.voteId &&
            rightOption == other.rightOption && selectOptions == other.selectOptions &&
            withAnim == other.withAnim
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23559
        )
        if (result.isSupported) return result.result as Int
        var hash = roomId.hashCode()
        // Each nullable field adds 0 when it is null, and the fields are folded in with a
        // multiply-by-31 step.
        hash = hash * 31 + (voteId?.hashCode() ?: 0)
        hash = hash * 31 + (rightOption?.hashCode() ?: 0)
        hash = hash * 31 + (selectOptions?.hashCode() ?: 0)
        return hash * 31 + (if (withAnim) 1 else 0)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23558
        )
        if (result.isSupported) return result.result as String
        // The prefix is lowercase "endState", not the class name.
        return "endState(roomId=" + roomId + ", voteId=" + voteId + ", rightOption=" + rightOption +
            ", selectOptions=" + selectOptions + ", withAnim=" + withAnim + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
