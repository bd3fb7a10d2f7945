/*
 * Extends RoomController with ballot actions and state listeners. A submission sends a list of Int
 * option indices for one ballot id. Detail is requested with a nullable ballot id and an index.
 * BallotStateListeners are added and removed through the two registry methods.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.room.RoomController
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import io.reactivex.Observable

/**
 * Results arrive through callbacks rather than returned streams. ballotResult is the one
 * stream exposed.
 */
interface BallotController : RoomController {
    fun submitBallot(
        ballotId: String,
        options: List<Int>,
        onSuccess: ((SubmitBallotResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    )

    /**
     * ballotId may be null here, unlike in submitBallot.
     */
    fun getBallotDetail(
        ballotId: String?,
        index: Int,
        onSuccess: ((GetBallotDetailResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    )

    fun addListener(listener: BallotStateListener)

    fun removeListener(listener: BallotStateListener)

    val ballotResult: Observable<BallotStatistic>
}
