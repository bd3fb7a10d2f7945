/*
 * Pairs a BallotFsmData with a BallotStatus. Equality, hashing and the text form are built from
 * both fields, and each first checks PatchProxy.
 */
package com.edu.classroom.tools.ballot

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.ballot.BallotFsmData

/**
 * 投票业务数据类
 *
 */
class BallotInfo(
    val data: BallotFsmData,
    val status: BallotStatus
) {
    /**
     * Two instances are equal only when data and status both compare equal by their own equals.
     * When PatchProxy reports isSupported, its answer replaces this test.
     */
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 22474)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is BallotInfo ||
            data != other.data ||
            status != other.status
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22473)
        if (result.isSupported) {
            return result.result as Int
        }
        // With data hash d and status hash s, the result is 31*d + s, and overflow wraps.
        var hash = data.hashCode()
        hash = 31 * hash + status.hashCode()
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22472)
        if (result.isSupported) {
            return result.result as String
        }
        return "BallotInfo(data=$data, status=$status)"
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
