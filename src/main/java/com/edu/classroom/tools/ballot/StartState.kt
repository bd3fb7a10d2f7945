/*
 * Holds the mutable start state of a ballot, made up of its id and option count. Equality, hashing
 * and the text form cover both fields, each after a PatchProxy check.
 */
package com.edu.classroom.tools.ballot

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StartState(
    var ballotId: String = "",
    var optionCount: Int = 0
) : BallotState() {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 22563)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        // Only another StartState can match, never an EndState with the same id and count.
        if (other !is StartState ||
            ballotId != other.ballotId ||
            optionCount != other.optionCount
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22562)
        if (result.isSupported) {
            return result.result as Int
        }
        // Example: id "b", which has hash 98, with 3 options gives 31*98+3 = 3041.
        var hash = ballotId.hashCode()
        hash = 31 * hash + optionCount
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22561)
        if (result.isSupported) {
            return result.result as String
        }
        // The text uses lowercase startState and the label option_cnt.
        return "startState(ballotId=$ballotId, option_cnt=$optionCount)"
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
