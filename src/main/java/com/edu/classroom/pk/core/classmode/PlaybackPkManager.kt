/*
 * Replays classroom competition rounds during playback. Compete FSM updates for class mode arrive
 * through the mini-group subscription and are compared with the last recorded status and data.
 * They are then turned into match, result or settle notifications for pkListeners. The team round
 * list is fetched once and must be loaded before any update is acted on; until then, each update
 * only starts the fetch. A playback listener tracks the position and clears the recorded state on
 * seek, so the next update is treated as the first.
 */
package com.edu.classroom.pk.core.classmode

import android.os.Bundle
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomContext
import edu.drariza.common.CompetitionMode
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.pk.ChatMsg
import edu.drariza.pk.CompeteData
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.MVP
import edu.drariza.pk.PraiseSwitch
import edu.drariza.pk.RoundStatus
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamChatResponse
import edu.drariza.pk.TeamRound
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

class PlaybackPkManager @Inject constructor(
    @Named private val roomId: String,
    private val playStatusHandler: PlaybackListenerRegistry,
    pkDataManager: PKManager,
    private val pkRepo: PkRepository,
    roomManager: RoomContext
) : BasePkManager(pkDataManager, roomManager) {

    /**
     * Rounds from the full list request; lookups by round_id give null until that request
     * succeeds.
     */
    private var teamRounds: List<TeamRound>? = null
    /**
     * Set only by a successful fetch; while false, handleCompeteFsm drops every update.
     */
    private var teamRoundListLoaded = false
    private var playbackPosition: Int = 0
    /**
     * Last update acted on; null means the next update is handled as the first one after start or
     * after a seek.
     */
    private var competeData: CompeteData? = null
    private var competeStatus = FieldStatus.CompeteOff

    private val playbackListener = object : PlaybackListener2() {
        override fun onSeek(isSeek: Boolean, position: Long) {
            super.onSeek(isSeek, position)
            // Only a real seek resets the state, so the update replayed at the new position is
            // evaluated as a fresh start rather than as a transition from the old position.
            if (isSeek) {
                playbackPosition = position.toInt()
                competeStatus = FieldStatus.CompeteOff
                competeData = null
            }
        }

        override fun onStatusChanged(isPlaying: Boolean, forwardTimeMS: Long) {
            // Keeps the position current while playing, so the start-of-playback check in
            // handleCompeteFsm sees the real position.
            playbackPosition = forwardTimeMS.toInt()
        }
    }

    init {
        pkDataManager.subscribeMiniGroup(CompetitionMode.CompetitionModeClass) {
            // Updates are ignored when not in class mode or when null.
            if (!isNotClassMode() && it != null) {
                handleCompeteFsm(it.status, it.data)
            }
        }
        // Detached again in release.
        playStatusHandler.addListener(playbackListener)
    }

    private fun refresh() {
        PKLogger.i(
            "PlaybackPkManager.init()",
            Bundle().apply {
                putBoolean("isPkDisable", isNotClassMode())
            }
        )
        requestFullTeamRoundList()
    }

    private fun handleCompeteFsm(status: FieldStatus, data: CompeteData) {
        // While the round list is not loaded, the update is discarded without being recorded and a
        // fetch is started; updates that arrive after loading are processed normally.
        if (dispatchPkEnabledChange()) {
            refresh()
            return
        }

        // it is the previously recorded data; competeData is only overwritten at the end, so the
        // checks below compare the old state against the new one.
        competeData.let {
            if (it == null) {
                PKLogger.d("PlaybackPkManager.handleCompeteFsm init=$status;$data;current=$playbackPosition")
                competeStatus = status
                competeData = data
                // The match view is only shown near the start of the playback
                if (data.round_type == RoundType.RoundTypeSign && playbackPosition <= 3000) {
                    PKLogger.i("PlaybackPkManager.handleCompeteFsm showMatchView")
                    // If no loaded round has this round_id, notifyPkStop only logs and notifies
                    // nobody.
                    val round = teamRounds?.firstOrNull { round ->
                        round.round_id == data.round_id
                    }
                    notifyPkStop(round, true, false)
                }
                return
            }
            // An identical repeated update is ignored.
            if (status == competeStatus && data == it) {
                return
            }

            PKLogger.i(
                "PlaybackPkManager.handleCompeteFsm", Bundle().apply {
                    putInt("currentCompeteMode", status.value)
                    putInt("lastCompeteMode", competeStatus.value)
                    putInt("currentPraise", data.praise_switch.value)
                    putInt("lastPraise", competeData?.praise_switch?.value ?: -1)
                    putInt("roundType", data.round_type?.value ?: -1)
                }
            )

            when (status) {
                FieldStatus.CompeteOff -> {
                    val round = teamRounds?.firstOrNull { round ->
                        round.round_id == data.round_id
                    }
                    PKLogger.i(
                        "PlaybackPkManager.handleCompeteFsm.CompeteOff",
                        Bundle().apply {
                            putInt("roundStatus", round?.round_status?.value ?: -1)
                        }
                    )
                    // Example: the round is marked ended in the list, the previous praise_switch
                    // was PraiseSwitchUnknown, and the new update is RoundTypeFollow, so the
                    // result is shown; if the previous switch was already known, nothing is shown.
                    if (round?.round_status == RoundStatus.RoundStatusEnd) {
                        if (competeData?.praise_switch == PraiseSwitch.PraiseSwitchUnknown) {
                            if (data.round_type == RoundType.RoundTypeFollow
                                || data.praise_switch != PraiseSwitch.PraiseSwitchUnknown) {
                                PKLogger.i("PlaybackPkManager.handleCompeteFsm showPkResult=${data.round_type}")
                                notifyPkStop(round, false, true)
                            }
                        }
                    }
                }
                FieldStatus.CompeteSettle -> {
                    // Settle uses the last round in the list, not the round named in data.
                    val round = teamRounds?.lastOrNull()
                    notifySettleShow(round)
                }
                else -> {
                }
            }
            // Every status, including other statuses and a CompeteOff that shows no result, is
            // recorded here.
            competeStatus = status
            competeData = data
        }
    }

    private fun notifyPkStop(round: TeamRound?, showMatch: Boolean, showResult: Boolean) {
        PKLogger.i(
            "PlaybackPkManager.onPkStop",
            Bundle().apply {
                putBoolean("showMatch", showMatch)
                putBoolean("showResult", showResult)
            }
        )
        // The log is written even when no round matched; listeners are called only with a round.
        round ?: return
        pkListeners.forEach {
            it.onPkStop(round, showMatch = showMatch, showResult = showResult)
        }
    }

    private fun notifySettleShow(round: TeamRound?) {
        PKLogger.i(
            "PlaybackPkManager.onSettleShow"
        )
        round ?: return
        pkListeners.forEach {
            // Listeners are told not to animate the finish.
            it.onTeamRoundFinished(round, animate = false)
        }
    }

    private fun dispatchPkEnabledChange(): Boolean {
        // True while the round list has not loaded; a true result makes handleCompeteFsm fetch
        // instead of handling the update.
        return !teamRoundListLoaded
    }

    private fun requestFullTeamRoundList() {
        PKLogger.i(
            "PlaybackManager.requestFullTeamRoundList",
            Bundle().apply {
                putBoolean("hasRequest", teamRoundListLoaded)
            }
        )
        // A loaded list is never fetched again.
        if (teamRoundListLoaded) {
            return
        }
        // The "teamRoundList" entry marks a request in flight. It is added on subscribe and
        // removed on dispose or failure, so a second call does not start a duplicate request.
        if (hasQuizType("teamRoundList")) {
            return
        }
        pkRepo
            .getFullTeamRoundList(roomId, groupId)
            .ioToMainSingle()
            .doOnSubscribe {
                quizTypes.add("teamRoundList")
            }
            .doOnDispose {
                quizTypes.remove("teamRoundList")
            }
            .doOnError {
                quizTypes.remove("teamRoundList")
            }
            .subscribeSingle(disposables, {
                PKLogger.i("PlaybackManager.requestFullTeamRoundList success")
                teamRounds = it.team_round_list
                teamRoundListLoaded = true
            }, PlaybackTeamRoundErrorLogger)
    }

    override fun release() {
        // The base release runs first, then the playback listener is detached so seek and status
        // events stop changing this manager's state.
        super.release()
        playStatusHandler.removeListener(playbackListener)
    }

    override fun sendTeamChat(chatMsg: ChatMsg): Single<TeamChatResponse>? {
        return null
    }

    override fun selectQuizType(type: String) {
    }

    override fun likeMember(likedUserId: String): Single<LikeResponse>? {
        return null
    }

    override fun getMvpList(): Single<List<MVP>>? {
        return null
    }

    override fun getDoneRoundList(): Single<GetDoneRoundListResponse>? {
        return null
    }

    companion object
}
