/*
 * Turns the class-mode compete FSM field, team-round pushes and team-chat pushes into callbacks
 * for the PK panel's listeners. It also forwards the panel's like, MVP, done-round and chat
 * requests to the repository with this room and group. The FSM handler keeps the last status and
 * data, both to drop repeated pushes and to tell a round that just ended from one that was already
 * off. Each transition fetches the class's current round from the server before listeners hear of
 * it. currentRound follows the latest round from either pushes or fetches. Every subscription goes
 * into the inherited disposables.
 */
package com.edu.classroom.pk.core.classmode

import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.PKManager
import com.edu.classroom.pk.core.repo.PkRepository
import com.edu.classroom.room.RoomContext
import edu.drariza.common.CompetitionMode
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.pk.ChatMsg
import edu.drariza.pk.CompeteData
import edu.drariza.pk.GetDoneRoundListResponse
import edu.drariza.pk.LikeResponse
import edu.drariza.pk.MVP
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamChatResponse
import edu.drariza.pk.TeamRound
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named

/**
 * The class-mode PK of a live class: the round on FSM "compete" and the team_round and team_chat
 * messages, told to the PK panel's listeners with the class's current round from the server; the
 * panel's likes, chat, MVP list and done rounds go to the team competition server.
 */
class LivePkManager @Inject constructor(
    @Named private val roomId: String,
    pkDataManager: PKManager,
    private val pkRepo: PkRepository,
    roomManager: RoomContext
) : BasePkManager(pkDataManager, roomManager) {

    private var competeStatus: FieldStatus? = null
    private var competeData: CompeteData? = null
    private var currentRound: TeamRound? = null

    init {
        disposables.add(pkDataManager.subscribeMiniGroup(CompetitionMode.CompetitionModeClass) {
            // FSM updates are ignored while the room is not in class mode.
            if (!isNotClassMode()) {
                handleCompeteFsm(it.status, it.data)
            }
        })
        disposables.add(pkDataManager.subscribeTeamRound(CompetitionMode.CompetitionModeClass) { round ->
            currentRound = round
            pkListeners.forEach { it.onTeamRound(round) }
        })
        disposables.add(pkDataManager.subscribeTeamChat(CompetitionMode.CompetitionModeClass) { chat ->
            pkListeners.forEach { it.onTeamChat(chat) }
        })
    }

    override fun onPkEnabled() {
        pkListeners.forEach { it.onPkEnabled(true) }
    }

    private fun handleCompeteFsm(status: FieldStatus, data: CompeteData) {
        // The same status with the same data is a repeated push, so listeners are not told twice.
        if (status == competeStatus && data == competeData) {
            return
        }
        PKLogger.d("LivePkManager.handleCompeteFsm status=$status;$data")
        // Saved before being overwritten, so CompeteOff reports a stop only when it directly
        // follows CompeteOn. Joining while the round is already off reports nothing.
        val lastStatus = competeStatus
        competeStatus = status
        competeData = data
        when (status) {
            FieldStatus.CompeteOn -> initTeamRound { round ->
                pkListeners.forEach { it.onPkStart(data.round_type ?: RoundType.RoundTypeUnknown, round) }
            }
            FieldStatus.CompeteOff -> if (lastStatus == FieldStatus.CompeteOn) {
                // the round ended: its result, after the sign round's match
                initTeamRound { round ->
                    round ?: return@initTeamRound
                    pkListeners.forEach {
                        it.onPkStop(round, showMatch = round.round_type == RoundType.RoundTypeSign, showResult = true)
                    }
                }
            }
            FieldStatus.CompeteSettle -> initTeamRound { round ->
                round ?: return@initTeamRound
                pkListeners.forEach { it.onTeamRoundFinished(round, animate = true) }
            }
            else -> {
            }
        }
    }

    /** Asks the server for the class's current round, then hands it (null without one) on. */
    private fun initTeamRound(then: (TeamRound?) -> Unit) {
        pkRepo.getCurTeamRound(roomId, groupId)
            .ioToMainSingle()
            .subscribeSingle(disposables, {
                // A response without a current round keeps the last known one, but the
                // continuation still receives null.
                currentRound = it.cur_team_round ?: currentRound
                then(it.cur_team_round)
            }, InitTeamRoundErrorLogger)
    }

    /**
     * Only logs; choosing a quiz type has no other effect in class mode.
     */
    override fun selectQuizType(type: String) {
        PKLogger.d("LivePkManager.selectQuizType type=$type")
    }

    override fun likeMember(userId: String): Single<LikeResponse>? {
        return pkRepo.submitLike(roomId, userId, groupId)
    }

    override fun getMvpList(): Single<List<MVP>>? {
        // The repository's response is reduced to its MVP list by MvpListExtractor.
        return pkRepo.getMvpRankList(roomId, groupId).map(MvpListExtractor)
    }

    override fun getDoneRoundList(): Single<GetDoneRoundListResponse>? {
        return pkRepo.getDoneRoundList(roomId, groupId)
    }

    override fun sendTeamChat(chatMsg: ChatMsg): Single<TeamChatResponse>? {
        return pkRepo.postTeamChat(roomId, chatMsg, groupId)
    }
}
