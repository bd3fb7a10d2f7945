/*
 * Wraps a TeamRound and exposes its fields as read-only properties that read through to it, plus a
 * separately held competeResult.
 */
package com.edu.classroom.pk.core.classmode

import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.CompeteResult
import edu.drariza.pk.RoundStatus
import edu.drariza.pk.RoundType
import edu.drariza.pk.RoundWinnerInfo
import edu.drariza.pk.TeamRound

class TeamRoundInfo(private val teamRound: TeamRound) {

    /**
     * Starts as CompeteResultUnknown and is not derived from the wrapped round; callers set it.
     */
    var competeResult: CompeteResult = CompeteResult.CompeteResultUnknown

    val roundId: String
        get() = teamRound.round_id

    val roundIndex: Int
        get() = teamRound.round_index

    val roundType: RoundType
        get() = teamRound.round_type

    val roundStatus: RoundStatus
        get() = teamRound.round_status

    val groupList: List<CompeteGroup>
        get() = teamRound.group_list

    val winnerList: List<RoundWinnerInfo>
        get() = teamRound.winner_list

}
