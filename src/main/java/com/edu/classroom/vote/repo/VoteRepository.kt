/*
 * Contract for submitting a vote and reading the user's vote record; each call takes optional
 * callbacks and returns a Disposable for cancelling it.
 */
package com.edu.classroom.vote.repo

import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.disposables.Disposable

interface VoteRepository {
    /**
     * The submit error callback accepts a null Throwable, unlike the one for the record query.
     */
    fun submitVote(
            roomId: String,
            voteId: String,
            selection: List<Int>,
            scene: InteractiveScene,
            onSuccess: ((res: SubmitVoteResponse?) -> Unit)?,
            onError: ((error: Throwable?) -> Unit)?): Disposable

    fun getVoteRecord(
            roomId: String,
            voteId: String,
            onSuccess: ((res: GetUserVoteRecordResponse?) -> Unit)?,
            onError: ((error: Throwable) -> Unit)?): Disposable
}
