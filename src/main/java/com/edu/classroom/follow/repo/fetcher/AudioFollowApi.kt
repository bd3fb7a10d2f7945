/*
 * Declares the follow-reading HTTP endpoints: each method POSTs its request object as the body to
 * a path under /classroom/courseware/follow/v1/ and returns an RxJava Single of the matching
 * response. FollowRepo obtains an implementation from the network service and calls init_stream,
 * push_stream, submit and full_follow_record through it.
 */
package com.edu.classroom.follow.repo.fetcher

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.follow.FollowInitStreamRequest
import edu.drariza.follow.FollowInitStreamResponse
import edu.drariza.follow.FollowPushStreamRequest
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowSubmitRequest
import edu.drariza.follow.FollowSubmitResponse
import edu.drariza.follow.FollowUserRecordRequest
import edu.drariza.follow.FollowUserRecordResponse
import edu.drariza.follow.GetFullFollowRecordRequest
import edu.drariza.follow.GetFullFollowRecordResponse
import edu.drariza.follow.GetRoomFollowListRequest
import edu.drariza.follow.GetRoomFollowListResponse

import io.reactivex.Single

interface AudioFollowApi {

    /**
     * Its response carries the audio_id that FollowRepo's initPushStream returns.
     */
    @POST("/classroom/courseware/follow/v1/init_stream/")
    @Retry(2)
    fun initPushStream(@Body request: FollowInitStreamRequest): Single<FollowInitStreamResponse>

    /**
     * Annotated with a Retry count of 1, lower than the 2 on the other annotated calls.
     */
    @POST("/classroom/courseware/follow/v1/push_stream/")
    @Retry(1)
    fun pushStream(@Body request: FollowPushStreamRequest): Single<FollowPushStreamResponse>

    // 拿fid
    @POST("/classroom/courseware/follow/v1/follow_list/")
    @Retry(2)
    fun getFollowList(@Body request: GetRoomFollowListRequest): Single<GetRoomFollowListResponse>

    // 拿跟读评测结果
    @POST("/classroom/courseware/follow/v1/submit/")
    @Retry(2)
    fun getFollowSubmitResult(@Body request: FollowSubmitRequest): Single<FollowSubmitResponse>

    /**
     * Carries no Retry annotation, as does queryLastFollowRecord below.
     */
    @POST("/classroom/courseware/follow/v1/full_follow_record/")
    fun queryFullFollowRecord(
        @Body request: GetFullFollowRecordRequest
    ): Single<GetFullFollowRecordResponse>

    @POST("/classroom/courseware/follow/v1/user_record/")
    fun queryLastFollowRecord(
        @Body request: FollowUserRecordRequest
    ): Single<FollowUserRecordResponse>
}
