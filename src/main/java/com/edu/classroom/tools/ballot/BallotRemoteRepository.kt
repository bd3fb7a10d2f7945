/*
 * Implements BallotRepository over the network. Each method copies its arguments into a request
 * made with a builder and passes that request to the BallotApi service. It returns the API's
 * Single unchanged, so scheduling, subscription and error handling are left to the caller. Each
 * method checks PatchProxy before doing this work.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.base.config.ClassroomConfig2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.ballot.GetBallotDetailRequest
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailRequest
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotRequest
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.InteractiveScene
import io.reactivex.Single
import javax.inject.Inject

/**
 * 投票仓库
 *
 */
class BallotRemoteRepository @Inject constructor() : BallotRepository {
    /**
     * options is forwarded as select_options without any checks, so an empty list or repeated
     * indices reach the server exactly as given.
     */
    override fun submitBallot(
        roomId: String,
        ballotId: String,
        options: List<Int>
    ): Single<SubmitBallotResponse> {
        val result = PatchProxy.proxy(arrayOf(roomId, ballotId, options), this, quickRedirect, false, 22523)
        if (result.isSupported) {
            return result.result as Single<SubmitBallotResponse>
        }
        val request = SubmitBallotRequest.Builder()
            .room_id(roomId)
            .ballot_id(ballotId)
            .select_options(options)
            .build()
        return ballotApi.submitBallot(request)
    }

    override fun getUserBallotDetail(roomId: String, ballotId: String): Single<GetUserBallotDetailResponse> {
        val result =
            PatchProxy.proxy(arrayOf(roomId, ballotId), this, quickRedirect, false, 22524)
        if (result.isSupported) {
            return result.result as Single<GetUserBallotDetailResponse>
        }
        val request = GetUserBallotDetailRequest.Builder()
            .room_id(roomId)
            .ballot_id(ballotId)
            .build()
        return ballotApi.getUserBallotDetail(request)
    }

    /**
     * scene is supplied by the caller. For example, LiveBallotScene yields InteractiveSceneLive
     * and PlaybackBallotScene yields InteractiveScenePlayback, so the same repository can build
     * detail requests for both.
     */
    override fun getBallotDetail(
        roomId: String,
        ballotId: String,
        scene: InteractiveScene
    ): Single<GetBallotDetailResponse> {
        val result = PatchProxy.proxy(
            arrayOf(roomId, ballotId, scene),
            this,
            quickRedirect,
            false,
            22525
        )
        if (result.isSupported) {
            return result.result as Single<GetBallotDetailResponse>
        }
        val request = GetBallotDetailRequest.Builder()
            .room_id(roomId)
            .ballot_id(ballotId)
            .scene(scene)
            .build()
        return ballotApi.getBallotDetail(request)
    }

    private val ballotApi = ClassroomConfig2.instance().networkService.getService(BallotApi::class.java)

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

    }
}
