/*
 * Callback contract for PK events; every method has an empty default body, so implementers
 * override only the events they need.
 */
package com.edu.classroom.pk.core.classmode

import edu.drariza.pk.PraiseGroup
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound

interface PkListener {
    // 本次 pk 入口是否开启
    fun onPkEnabled(enabled: Boolean) {

    }

    fun onTeamRoundFinished(teamRound: TeamRound, animate: Boolean) {}

    fun onTeamRound(teamRound: TeamRound) {}

    fun onPraise(praiseData: PraiseGroup, roundType: RoundType) {}

    fun onTeamChat(teamChat: TeamChat) {}

    /**
     * teamRound is nullable here, unlike the other round callbacks.
     */
    fun onPkStart(roundType: RoundType, teamRound: TeamRound?) {}

    fun onPkStop(teamRound: TeamRound, showMatch: Boolean, showResult: Boolean) {}
}
