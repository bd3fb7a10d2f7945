/*
 * Room-level contract for voting. It takes a guest configuration, registers and unregisters
 * VoteStateListeners, submits a user's chosen options and fetches that user's vote record.
 */
package com.edu.classroom.vote

import com.edu.classroom.base.config.GuestConfig
import com.edu.classroom.room.RoomController

import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse

interface VoteService : RoomController {

    fun setConfig(config: GuestConfig)

    fun addVoteListener(voteListener: VoteStateListener)

    fun removeVoteListener(voteListener: VoteStateListener)

    /**
     * Results arrive only through the callbacks. Either callback may be null when the caller does
     * not need it.
     */
    fun submitVote(
        roomId: String,
        voteId: String,
        options: List<Int>,
        interactiveScene: InteractiveScene,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )

    fun getUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    )
}
