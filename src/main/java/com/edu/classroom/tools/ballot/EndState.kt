/*
 * Holds the mutable end state of a ballot: its id, the option count, the selected options stored
 * as a single Int, and an optional vote statistic. Equality, hashing and the text form cover all
 * four fields, each after a PatchProxy check.
 */
package com.edu.classroom.tools.ballot

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.ballot.BallotStatistic

/**
 * When it is not passed, ballotStatistic defaults to a fixed, non-null BallotStatistic rather than
 * null. Callers must pass null explicitly to mean that there is no statistic.
 */
class EndState(
    var ballotId: String = "",
    var optionCount: Int = 0,
    var selectOptions: Int = 0,
    var ballotStatistic: BallotStatistic? = BallotStatistic(
                "",
                100,
                100,
                listOf(30, 70)
            )
) : BallotState() {
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf(other), this, quickRedirect, false, 22557)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is EndState ||
            ballotId != other.ballotId ||
            optionCount != other.optionCount ||
            selectOptions != other.selectOptions ||
            ballotStatistic != other.ballotStatistic
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22556)
        if (result.isSupported) {
            return result.result as Int
        }
        var hash = ballotId.hashCode()
        hash = 31 * hash + optionCount
        hash = 31 * hash + selectOptions
        // A null statistic adds 0. For example, an id hash h, count 2, selection 1 and null give
        // ((31*h+2)*31+1)*31.
        hash = 31 * hash + (ballotStatistic?.hashCode() ?: 0)
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22555)
        if (result.isSupported) {
            return result.result as String
        }
        // The text begins with lowercase endState and labels fields option_cnt and select_options
        // rather than using the property names.
        return "endState(ballotId=$ballotId, option_cnt=$optionCount, select_options=$selectOptions, ballotStatistic=$ballotStatistic)"
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
