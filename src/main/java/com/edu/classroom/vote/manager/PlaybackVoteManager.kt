/*
 * Serves votes during playback of a recorded class without contacting the server. Submissions and
 * record queries are answered locally from the voteRecords map shared with BaseVoteManager. init
 * registers a playback listener that calls onHide when playback starts, and release removes it.
 * submitVote stores the selection as committed, grades it against voteData's right options and
 * reports success synchronously, and getUserVoteRecord reads that stored state back.
 */
package com.edu.classroom.vote.manager

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.vote.VoteStatus
import com.edu.classroom.vote.VoteSwitch
import com.edu.classroom.vote.api.VoteReporter
import com.edu.classroom.vote.model.VoteState
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.common.ErrNo
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import edu.drariza.vote.UserVoteRecord
import edu.drariza.vote.VoteAnswerState
import javax.inject.Inject
import javax.inject.Named

class PlaybackVoteManager @Inject constructor(
    @Named("roomId") roomId: String,
    voteRepo: VoteRepository,
    messageDispatcher: MessageDispatcher,
    playbackListenerRegistry: PlaybackListenerRegistry,
    fsmManager: FsmSubscriber
) : BaseVoteManager(roomId, voteRepo, messageDispatcher, fsmManager) {

    private val voteRoomId = roomId

    private var playStatusHandler: PlaybackListenerRegistry = playbackListenerRegistry

    private var playbackFinished = false

    /**
     * The listener is kept in a field so the same instance given to addListener can later be given
     * to removeListener in release.
     */
    private val playbackListener = object : PlaybackListener2() {
        override fun onStatusChanged(isPlaying: Boolean, forwardTimeMS: Long) {
            super.onStatusChanged(isPlaying, forwardTimeMS)
            // Only a change into playing triggers onHide; a pause (isPlaying false) reaches only
            // the base handler.
            if (isPlaying) {
                playbackFinished = true
                onHide()
            }
        }

        override fun onComplete() {
            super.onComplete()
            playbackFinished = true
        }
    }

    override fun init() {
        super.init()
        clearFields()
    }

    /**
     * Registers the playback listener; it is called from init after the base initialisation.
     */
    private fun clearFields() {
        playStatusHandler.addListener(playbackListener)
    }

    override fun release() {
        playStatusHandler.removeListener(playbackListener)
    }

    override fun submitVote(
        roomId: String,
        voteId: String,
        selection: List<Int>,
        scene: InteractiveScene,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        // This record replaces any earlier one for the same voteId, so a resubmission overwrites
        // the stored selection.
        voteRecords[voteId] = VoteState().also {
            it.status = VoteStatus.Committed
            it.voteId = voteId
            it.selection = selection
        }

        val rightOptions = voteData?.right_options ?: emptyList()
        val rightList = rightOptions.toList()
        val userSelection = selection.toList()
        // The answer is graded right only when the sizes match and every chosen option is among
        // the right options, in any order. With right options [1,3], the selection [3,1] is right,
        // but [1] or [1,2] is wrong. With no vote data the right list is empty, so only an empty
        // selection counts as right.
        val answerState = if (rightList.size == userSelection.size && rightList.containsAll(userSelection)) {
            VoteAnswerState.VoteAnswerStateRight
        } else {
            VoteAnswerState.VoteAnswerStateWrong
        }
        // Once the switch is VoteClose, the submission is still recorded and answered, but onEnd
        // is skipped.
        if (currentSwitch != VoteSwitch.VoteClose) {
            onEnd(selection)
        }
        onSuccess?.invoke(
            SubmitVoteResponse(
                ErrNo.SUCCESS, "",
                UserVoteRecord(voteId, answerState, selection),
                0, ""
            )
        )
    }

    override fun getUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        onSuccess?.invoke(GetUserVoteRecordResponse.Builder()
            .also {
                // has_submitted is true only after submitVote has stored a Committed state for
                // this voteId; an unknown voteId yields false with an empty selection.
                it.has_submitted = (voteRecords[voteId]?.status == VoteStatus.Committed)
                it.user_vote_record = UserVoteRecord.Builder()
                    .also { record ->
                        record.vote_id = voteId
                        record.select_options = voteRecords[voteId]?.selection ?: ArrayList()
                    }
                    .build()
                VoteReporter.logGetVoteRecordSuccess(it.user_vote_record.vote_id, true, it.has_submitted,
                    it.user_vote_record.select_options )
            }
            .build()
        )
    }
}
