/*
 * Submits votes and fetches a user's vote record through VoteRepository, and wraps each request
 * with analytics and monitoring reports. Each request returns a disposable, which is added to the
 * disposables container from BaseVoteManager. Submission results are timed with the NTP clock and
 * reported with a status code: 0 for success and a negative code for failure. On a successful
 * submission, onEnd is invoked before the caller's callback unless the vote switch is closed.
 */
package com.edu.classroom.vote.manager

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.api.VoteReporter
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

class VoteManager @Inject constructor(
    @Named("roomId") roomId: String,
    voteRepo: VoteRepository,
    messageDispatcher: MessageDispatcher,
    fsmManager: FsmSubscriber
) : BaseVoteManager(roomId, voteRepo, messageDispatcher, fsmManager) {

    private val voteRoomId = roomId

    override fun submitVote(
        roomId: String,
        voteId: String,
        selection: List<Int>,
        scene: InteractiveScene,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?) {
        // The NTP time is taken before the request, so the duration in both result reports covers
        // the whole round trip.
        val startTs = NtpClock.now()
        val disposable = voteRepo.submitVote(
            roomId,
            voteId,
            selection,
            scene,
            onSuccess = {
                VoteReporter.logSubmitOptionSuccess(voteId, selection, false)
                VoteReporter.logSubmitVoteResult("submit_vote_result", Bundle().apply {
                    putInt("status", 0)
                    putString("vote_id", voteId)
                    putLong("duration", NtpClock.now() - startTs)
                })
                SdkMonitorReporter.reportEvent(
                    "classroom_vote_service", JSONObject().put(
                        "submit_vote_result", 0
                    )
                )
                if (currentSwitch != VoteSwitch.VoteClose) {
                    onEnd(selection)
                }
                onSuccess?.invoke(it ?: return@submitVote)
            },
            onError = {
                VoteReporter.logSubmitOptionFailed(voteId, selection, false)
                val status = when {
                    it is ApiServerException -> -2
                    NetworkUtils.b(ClassroomConfig2.instance.context) -> -1
                    else -> -3
                }
                VoteReporter.logSubmitVoteResult("submit_vote_result", Bundle().apply {
                    putInt("status", status)
                    putString("vote_id", voteId)
                    putLong("duration", NtpClock.now() - startTs)
                })
                SdkMonitorReporter.reportEvent(
                    "classroom_vote_service",JSONObject().put(
                        "submit_vote_result", status
                    )
                )
                onFailed?.invoke(it ?: Throwable())
            }
        )
        disposables.add(disposable)
    }

    override fun getUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        VoteReporter.logGetVoteRecord(voteId, false)

        val disposable = voteRepo.getVoteRecord(roomId, voteId,
            onSuccess = {
                it ?: return@getVoteRecord
                onSuccess?.invoke(it)
                VoteReporter.logGetVoteRecordSuccess(voteId, false,
                    it.has_submitted, it.user_vote_record.select_options)
            },
            onError = {
            VoteReporter.logGetVoteRecordFailed(voteId, false)
            onFailed?.invoke(it)
        })
        disposables.add(disposable)
    }
}
