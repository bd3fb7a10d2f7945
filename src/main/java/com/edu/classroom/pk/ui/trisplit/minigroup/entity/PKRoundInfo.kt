/*
 * Holds one PK round: its id, the two-sided group pair from splitGroup, the winner list and the
 * round's competition rule and cooperation mode. Equality and hashing include every property,
 * including the mutable winnerList, competitionRule and cooperationMode, so changing any of them
 * changes the hash.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.entity

import edu.drariza.common.CooperationMode
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.RoundWinnerInfo

class PKRoundInfo(
    val roundId: String,
    val groupInfo: Pair<GroupInfo2, GroupInfo2>,
    var winnerList: List<RoundWinnerInfo>?,
    competitionRule: CompetitionRule,
    cooperationMode: CooperationMode,
) {
    var  competitionRule: CompetitionRule = competitionRule
        set(value) {
            field = value
        }

    var  cooperationMode: CooperationMode = cooperationMode
        set(value) {
            field = value
        }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other !is PKRoundInfo) return false

        if (roundId != other.roundId) return false
        if (groupInfo != other.groupInfo) return false
        if (winnerList != other.winnerList) return false
        if (competitionRule != other.competitionRule) return false
        if (cooperationMode != other.cooperationMode) return false

        return true
    }

    override fun hashCode(): Int  {
        var result = roundId.hashCode()
        result = 31 * result + groupInfo.hashCode()
        // winnerList may be null; Kotlin's nullable hashCode yields 0 for null, so no exception
        // here.
        result = 31 * result + winnerList.hashCode()
        result = 31 * result + competitionRule.hashCode()
        result = 31 * result + cooperationMode.hashCode()
        return result
    }

    override fun toString(): String  {
        return "PKRoundInfo(roundId=$roundId, groupInfo=$groupInfo, winnerList=$winnerList, competitionRule=$competitionRule, cooperationMode=$cooperationMode)"
    }

}
