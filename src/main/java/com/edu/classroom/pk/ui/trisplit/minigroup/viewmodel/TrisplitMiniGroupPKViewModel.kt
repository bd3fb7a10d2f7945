/*
 * Turns mini-group PK callbacks into LiveData streams and log events for a round UI. A listener
 * registered at construction receives group start, round change, group change and team chat
 * events. Each handler replaces or mutates the single pkRoundInfo snapshot, publishes it through
 * state, update or chat, and logs a bundle through PKLogger. The firstMaxScore and secondMaxScore
 * high-water marks drop round updates that raise no score, and they are reset on each group start.
 * The user's group id is read from groupStateManager.status on every use, and the listener is
 * removed in onCleared.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.minigroupmode.MiniGroupCallback
import com.edu.classroom.pk.core.minigroupmode.MiniGroupListenerRegistry
import com.edu.classroom.pk.core.minigroupmode.RoundGroupData
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKRoundInfo
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.PKState
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.getCompeteGroup
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.getSelfInfo
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.splitGroup
import com.edu.classroom.pk.ui.trisplit.minigroup.entity.GroupInfo2
import edu.drariza.common.CooperationMode
import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.MsgType
import edu.drariza.pk.TeamChat
import edu.drariza.pk.TeamRound
import edu.drariza.pk.TeamRoundGroupInfo
import javax.inject.Inject

class TrisplitMiniGroupPKViewModel @Inject constructor(
    private val pkManager: MiniGroupListenerRegistry,
    private val groupStateManager: FsmObservable
) : DisposableViewModel() {

    /**
     * Placeholder built from the current group id with online rule and unknown mode, so
     * getCurrentPkRoundInfo returns a usable value before any callback.
     */
    private var pkRoundInfo =
        createPkRoundInfo(getUserGroupId(), CompetitionRule.CompetitionRuleOnline, CooperationMode.CooperationModeUnknown)


    private val listener = object : MiniGroupCallback {
        override fun onGroupStarted(
            roundGroupData: RoundGroupData?,
            competitionRule: CompetitionRule,
            cooperationMode: CooperationMode
        ) {
            // Reset comes before the isScoreNotHigher call below, so the new round's starting
            // scores become the high-water marks instead of being compared with the previous
            // round's.
            resetScores()
            // Without round data, a placeholder with the callback's rule and mode is used.
            pkRoundInfo = roundGroupData?.splitGroup(getUserGroupId())
                ?: createPkRoundInfo(getUserGroupId(), competitionRule, cooperationMode)
            // The Boolean result is discarded; the call only seeds the maxima. It runs after
            // pkRoundInfo is replaced, so the new round's rule picks which maxima are stored.
            // Example: online rule, start scores 3 and 5, so both maxima become 3 and 5.
            roundGroupData?.teamRound?.getCompeteGroup(getUserGroupId())
                ?.let(this@TrisplitMiniGroupPKViewModel::isScoreNotHigher)
            // Must follow the assignment above because resolveStartType reads pkRoundInfo.
            val startType = resolveStartType(roundGroupData)
            mutableState.value =
                pkRoundInfo to if (startType != 0) PKState.PKRestore else PKState.PKStart
            if (pkRoundInfo.competitionRule == CompetitionRule.CompetitionRuleOnline)
                reportPkStart(startType)
            else
                reportMissionStart(startType)
        }

        override fun onRoundChanged(round: TeamRound, isMe: Boolean) {
            // A round without the user's group is logged as a failure and ignored, leaving
            // pkRoundInfo untouched.
            val currentGroup = round.getCompeteGroup(getUserGroupId()) ?: run {
                val params = Bundle().apply {
                    putString("status", "fail")
                    putString("err_tips", "TeamRound data error")
                }
                PKLogger.i("pk_view_update", params)
                return
            }
            // Example, online rule with maxima 3 and 5: scores 3 and 5 are dropped, while 4 and 5
            // pass and become the new maxima.
            if (isScoreNotHigher(currentGroup)) return
            // Mutates the same instance last posted to state, so any observer still holding that
            // pair sees the new values.
            pkRoundInfo.apply {
                groupInfo.first.competeInfo = currentGroup.first
                groupInfo.second.competeInfo = currentGroup.second
                winnerList = round.winner_list
                cooperationMode = round.cooperation_mode
                competitionRule = round.competition_rule
            }
            // This check uses the competition_rule just copied from the round, not the rule at
            // group start.
            if (pkRoundInfo.competitionRule == CompetitionRule.CompetitionRuleOnline)
                reportPkUpdate(isMe)
            else
                reportMissionUpdate(isMe)
            mutableUpdate.value = pkRoundInfo to isMe
        }

        override fun onGroupChanged(roundGroupData: RoundGroupData?) {
            // A null payload keeps the previous snapshot, so the stop report logs the last known
            // scores.
            pkRoundInfo = roundGroupData?.splitGroup(getUserGroupId()) ?: pkRoundInfo
            mutableState.value = pkRoundInfo to PKState.PKStop
            if (pkRoundInfo.competitionRule == CompetitionRule.CompetitionRuleOnline)
                reportPkStop()
            else
                reportMissionStop()
        }

        override fun onTeamChat(chat: TeamChat) {
            // Only system messages are forwarded
            chat.chat_msg?.msg_type?.let {
                when (it) {
                    MsgType.MsgTypeSystem -> {
                        val params = Bundle()
                        // The log records the sender id and the numeric message type before the
                        // chat is posted.
                        params.putString("uid", chat.sender_info.user_id)
                        params.putInt("type", chat.chat_msg.msg_type.value)
                        PKLogger.i("receive_pk_chat", params)
                        mutableChat.value = chat
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Round info paired with the phase: start, restore or stop.
     */
    private val mutableState = MutableLiveData<Pair<PKRoundInfo, PKState>>()
    val state: LiveData<Pair<PKRoundInfo, PKState>>
        get() = mutableState

    /**
     * Round info paired with whether the change came from the user (isMe).
     */
    private val mutableUpdate = MutableLiveData<Pair<PKRoundInfo, Boolean>>()

    val update: LiveData<Pair<PKRoundInfo, Boolean>>
        get() = mutableUpdate

    fun getCurrentPkRoundInfo(): PKRoundInfo = pkRoundInfo

    private val mutableChat = MutableLiveData<TeamChat>()

    val chat: LiveData<TeamChat>
        get() = mutableChat

    /**
     * Highest round scores accepted since the last group start, for the first and second group.
     */
    private var firstMaxScore = 0
    private var secondMaxScore = 0

    /**
     * This block follows the LiveData and score fields, so they are initialized before the
     * listener can receive a callback.
     */
    init {
        pkManager.addListener(listener)
    }

    fun getUserGroupId(): String {
        // Falls back to an empty string when the status has no value.
        return groupStateManager.status.value ?: ""
    }

    private fun resetScores() {
        firstMaxScore = 0
        secondMaxScore = 0
    }

    private fun isScoreNotHigher(compiteGroup: Pair<CompeteGroup, CompeteGroup>): Boolean {
        var isNotHigher: Boolean
        val firstScore = compiteGroup.first.round_score ?: 0
        val secondScore = compiteGroup.second.round_score ?: 0
        // Under the mission rule only the second group's score counts, matching the mission
        // reports, which log only the second group.
        if (isMissionRule()) {
            isNotHigher = secondScore <= secondMaxScore
            if (!isNotHigher) secondMaxScore = secondScore
        } else {
            // An update is dropped only when neither score rose; if either rose, both maxima take
            // the current pair. Example: maxima 4 and 5, new scores 6 and 2, so maxima become 6
            // and 2.
            isNotHigher = firstScore <= firstMaxScore && secondScore <= secondMaxScore
            if (!isNotHigher) {
                firstMaxScore = firstScore
                secondMaxScore = secondScore
            }
        }
        return isNotHigher
    }

    fun isMissionRule() =
        pkRoundInfo.competitionRule == CompetitionRule.CompetitionRuleMission

    fun isOnlineRule() =
        pkRoundInfo.competitionRule == CompetitionRule.CompetitionRuleOnline

    // 1: no round data, 2: not online at round begin, 3: round already known, 0: otherwise
    private fun resolveStartType(roundGroupData: RoundGroupData?): Int {
        // Checks run in this order, so round data whose user was not online at the start gives 2
        // even if the round id is already known.
        if (roundGroupData == null)
            return 1
        if (!pkRoundInfo.isOnlineAtBegin())
            return 2
        return if (isKnownGroup(pkRoundInfo.roundId)) 3 else 0
    }

    /**
     * Online start log: the fields for both groups are joined as "first,second", after the round
     * id, mode and rule from the base bundle.
     */
    private fun reportPkStart(type: Int) {
        val params = createBaseBundle()
        params.putInt("type", type)
        params.putString(
            "group_id",
            "${pkRoundInfo.groupInfo.first.competeInfo.group_id},${pkRoundInfo.groupInfo.second.competeInfo.group_id}"
        )
        params.putString(
            "score",
            "${pkRoundInfo.groupInfo.first.competeInfo.round_score},${pkRoundInfo.groupInfo.second.competeInfo.round_score}"
        )
        params.putString(
            "win_cnt",
            "${pkRoundInfo.groupInfo.first.competeInfo.win_cnt},${pkRoundInfo.groupInfo.second.competeInfo.win_cnt}"
        )
        // Winner group ids are joined with commas; a null list stores null and an empty list
        // stores an empty string.
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        PKLogger.i("receive_pk_start", params)
    }

    /**
     * Mission start log carries only the second group, with score and win count as integers.
     */
    private fun reportMissionStart(type: Int) {
        val params = createBaseBundle()
        params.putInt("type", type)
        params.putString(
            "group_id",
            pkRoundInfo.groupInfo.second.competeInfo.group_id
        )
        params.putInt(
            "score",
            pkRoundInfo.groupInfo.second.competeInfo.round_score
        )
        params.putInt(
            "win_cnt",
            pkRoundInfo.groupInfo.second.competeInfo.win_cnt
        )
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        PKLogger.i("receive_pk_start", params)
    }

    /**
     * Update logs start from a plain Bundle, so they have no round id, mode or rule, unlike the
     * start and stop logs.
     */
    private fun reportPkUpdate(isMe: Boolean) {
        val params = Bundle()
        params.putString(
            "group_id",
            "${pkRoundInfo.groupInfo.first.competeInfo.group_id},${pkRoundInfo.groupInfo.second.competeInfo.group_id}"
        )
        params.putString(
            "score",
            "${pkRoundInfo.groupInfo.first.competeInfo.round_score},${pkRoundInfo.groupInfo.second.competeInfo.round_score}"
        )
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        params.putBoolean("is_me", isMe)
        PKLogger.i("receive_pk_update", params)
    }

    /**
     * Mission update log holds the second group's id and integer score, with no win count.
     */
    private fun reportMissionUpdate(isMe: Boolean) {
        val params = Bundle()
        params.putString(
            "group_id",
            pkRoundInfo.groupInfo.second.competeInfo.group_id
        )
        params.putInt(
            "score",
            pkRoundInfo.groupInfo.second.competeInfo.round_score
        )
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        params.putBoolean("is_me", isMe)
        PKLogger.i("receive_pk_update", params)
    }

    /**
     * Stop logs add each group's time_cost_ms to the start fields.
     */
    private fun reportPkStop() {
        val params = createBaseBundle()
        params.putString(
            "group_id",
            "${pkRoundInfo.groupInfo.first.competeInfo.group_id},${pkRoundInfo.groupInfo.second.competeInfo.group_id}"
        )
        params.putString(
            "score",
            "${pkRoundInfo.groupInfo.first.competeInfo.round_score},${pkRoundInfo.groupInfo.second.competeInfo.round_score}"
        )
        params.putString(
            "win_cnt",
            "${pkRoundInfo.groupInfo.first.competeInfo.win_cnt},${pkRoundInfo.groupInfo.second.competeInfo.win_cnt}"
        )
        params.putString(
            "time_cost",
            "${pkRoundInfo.groupInfo.first.competeInfo.time_cost_ms},${pkRoundInfo.groupInfo.second.competeInfo.time_cost_ms}"
        )
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        PKLogger.i("receive_pk_stop", params)
    }

    private fun reportMissionStop() {
        val params = createBaseBundle()
        params.putString(
            "group_id",
            pkRoundInfo.groupInfo.second.competeInfo.group_id
        )
        params.putInt(
            "score",
            pkRoundInfo.groupInfo.second.competeInfo.round_score
        )
        params.putInt(
            "win_cnt",
            pkRoundInfo.groupInfo.second.competeInfo.win_cnt
        )
        // Unlike score and win count, the time cost is stored as a string.
        params.putString(
            "time_cost",
            pkRoundInfo.groupInfo.second.competeInfo.time_cost_ms.toString()
        )
        params.putString(
            "winnerList",
            pkRoundInfo.winnerList?.fold("") { acc, next ->
                if (acc.isEmpty()) next.group_id else "$acc,${next.group_id}"
            }
        )
        PKLogger.i("receive_pk_stop", params)
    }

    /**
     * Shared round id, cooperation mode value and competition rule value for the start and stop
     * logs.
     */
    private fun createBaseBundle(): Bundle {
        val params = Bundle()
        params.putString("round_id", pkRoundInfo.roundId)
        params.putInt("cooperation_mode", pkRoundInfo.cooperationMode.value)
        params.putInt("competition_rule", pkRoundInfo.competitionRule.value)
        return params
    }

    /**
     * Known means the round id is a key in MiniGroupStateStore.states.
     */
    private fun isKnownGroup(roundId: String) = MiniGroupStateStore.states.containsKey(roundId)

    /**
     * Yields false when the self entry or its competition info is missing.
     */
    private fun PKRoundInfo.isOnlineAtBegin() = groupInfo.second.memberInfo.getSelfInfo()
        ?.user_competition_info?.online_when_begin ?: false

    /**
     * The first group is empty and the second carries the user's group id, with an empty round id
     * and no winner list.
     */
    private fun createPkRoundInfo(
        userGroupId: String,
        competitionRule: CompetitionRule,
        cooperationMode: CooperationMode
    ): PKRoundInfo {
        val empty = GroupInfo2(TeamRoundGroupInfo.Builder().build(), CompeteGroup.Builder().build())
        val real = GroupInfo2(
            TeamRoundGroupInfo.Builder().group_id(userGroupId).build(),
            CompeteGroup.Builder().group_id(userGroupId).build()
        )
        return PKRoundInfo(
            "",
            empty to real,
            null,
            competitionRule,
            cooperationMode
        )
    }

    /**
     * Unregisters this listener, then asks the registry to clear its listeners, so no callback
     * reaches the cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        pkManager.removeListener(listener)
        pkManager.clearListeners()
    }
}
