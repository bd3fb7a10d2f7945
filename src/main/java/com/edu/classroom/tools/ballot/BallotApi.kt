/*
 * Declares the three ballot endpoints as POST calls with the request as the body. Each returns a
 * Single of its response and is marked @Retry(3) for the network layer's retry handling.
 */
package com.edu.classroom.tools.ballot

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.ballot.GetBallotDetailRequest
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailRequest
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotRequest
import edu.drariza.ballot.SubmitBallotResponse
import io.reactivex.Single

interface BallotApi {

    /**
     * 提交投票
     */
    @Retry(3)
    @POST("/classroom/tools/ballot/v1/submit_ballot")
    fun submitBallot(@Body request: SubmitBallotRequest): Single<SubmitBallotResponse>

    /**
     * This is the per-user detail call. BallotRemoteRepository builds its request from the room id
     * and ballot id only.
     */
    @Retry(3)
    @POST("/classroom/tools/ballot/v1/user_ballot_detail")
    fun getUserBallotDetail(@Body request: GetUserBallotDetailRequest): Single<GetUserBallotDetailResponse>

    /**
     * 投票详情
     */
    @Retry(3)
    @POST("/classroom/tools/ballot/v1/ballot_detail")
    fun getBallotDetail(@Body request: GetBallotDetailRequest): Single<GetBallotDetailResponse>

}
