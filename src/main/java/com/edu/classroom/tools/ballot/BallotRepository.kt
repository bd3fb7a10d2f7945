package com.edu.classroom.tools.ballot

import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.InteractiveScene
import io.reactivex.z

/**
 * 投票仓库
 *
 */
interface BallotRepository {
    /**
     * ballotId is a string here, while BallotController.fetchBallotDetail takes an Int.
     */
    fun submitBallot(roomId: String, ballotId: String, options: List<Int>): z<SubmitBallotResponse>

    fun getUserBallotDetail(roomId: String, ballotId: String): z<GetUserBallotDetailResponse>

    /**
     * 投票详情
     */
    fun getBallotDetail(
        roomId: String,
        ballotId: String,
        scene: InteractiveScene
    ): z<GetBallotDetailResponse>
}
