package com.edu.classroom.pk.core.minigroupmode

import edu.drariza.pk.TeamRound
import edu.drariza.pk.TeamRoundGroupInfo

class RoundGroupData(teamRound: TeamRound) {

    /**
     * The primary constructor has already run, so groupList exists here; its contents become a
     * copy of the given list.
     */
    constructor(teamRound: TeamRound, groupList: List<TeamRoundGroupInfo>) : this(teamRound) {
        this.groupList.clear()
        this.groupList.addAll(groupList)
    }

    val groupList = mutableListOf<TeamRoundGroupInfo>()

    var teamRound: TeamRound = teamRound
        private set

    override fun toString(): String {
        // groupsText stays null for an empty groupList, so only the round is printed. For example, two
        // groups give "round,GroupInfo{0a, 1b}".
        var groupsText: String? = null
        groupList.forEachIndexed { index, teamRoundGroupInfo ->
            groupsText = if (groupsText.isNullOrEmpty()) {
                "$index$teamRoundGroupInfo"
            } else {
                "$groupsText, $index$teamRoundGroupInfo"
            }
        }
        return if (groupsText == null) {
            "$teamRound"
        } else {
            "$teamRound,GroupInfo{$groupsText}"
        }
    }
}
