package com.edu.classroom.pk.core.minigroupmode

import edu.drariza.common.CooperationMode
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound

/**
 * 互动回调
 */
interface MiniGroupCallback {
    // 进组接口的回调
    fun onGroupStarted(group: RoundGroupData?, rule: CompetitionRule, mode: CooperationMode)

    // 分组变化的回调
    fun onGroupChanged(group: RoundGroupData?)

    // 小组聊天的回调
    fun onTeamChat(chat: TeamChat)

    // 小组轮次信息变化的回调
    fun onRoundChanged(round: TeamRound, isFinished: Boolean)
}
