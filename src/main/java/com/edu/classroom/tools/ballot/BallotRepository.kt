/*
 * Abstracts ballot data access behind three calls keyed by room id and ballot id, each returning
 * an RxJava Single. BallotRemoteRepository is the network-backed implementation.
 */
package com.edu.classroom.tools.ballot

import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.InteractiveScene
import io.reactivex.Single

/**
 * 投票仓库
 *
 */
interface BallotRepository {
    fun submitBallot(roomId: String, ballotId: String, options: List<Int>): Single<SubmitBallotResponse>

    fun getUserBallotDetail(roomId: String, ballotId: String): Single<GetUserBallotDetailResponse>

    /**
     * 投票详情
     */
    fun getBallotDetail(
        roomId: String,
        ballotId: String,
        scene: InteractiveScene
    ): Single<GetBallotDetailResponse>
}
