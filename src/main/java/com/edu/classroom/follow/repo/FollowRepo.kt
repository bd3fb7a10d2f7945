/*
 * Wraps AudioFollowApi: each method builds one request object and returns the API's RxJava Single,
 * with initPushStream mapping its reply down to the audio id. That id is a String, and pushAudio
 * and submitFollow each take an audioId together with the room, follow id and scene.
 */
package com.edu.classroom.follow.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.follow.repo.fetcher.AudioFollowApi

import edu.drariza.common.InteractiveScene
import edu.drariza.follow.FollowInitStreamRequest
import edu.drariza.follow.FollowPushStreamRequest
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowSubmitRequest
import edu.drariza.follow.FollowSubmitResponse
import edu.drariza.follow.GetFullFollowRecordRequest
import edu.drariza.follow.GetFullFollowRecordResponse

import io.reactivex.Single

import okio.ByteString

import javax.inject.Inject

class FollowRepo @Inject constructor() {

    /**
     * Fetched from the ClassroomConfig2 singleton's network service on first use, not when the
     * repo is injected.
     */
    private val api: AudioFollowApi by lazy {
        ClassroomConfig2.getInstance().networkService.getService(AudioFollowApi::class.java)
    }

    fun fetchFullFollowRecord(roomId: String): Single<GetFullFollowRecordResponse> {
        return api.queryFullFollowRecord(
            GetFullFollowRecordRequest(
                roomId
            )
        )
    }

    fun submitFollow(followId: String, roomId: String, audioId: String, scene: InteractiveScene): Single<FollowSubmitResponse> {
        // The request takes roomId before followId, the reverse of this method's parameter order.
        return api.getFollowSubmitResult(
            FollowSubmitRequest(
                roomId,
                followId,
                audioId,
                scene
            )
        )
    }

    fun initPushStream(contentText: String, scene: InteractiveScene): Single<String> {
        return api.initPushStream(FollowInitStreamRequest(16000, contentText, scene)).map { it.audio_id }
    }

    fun pushAudio(audioId: String, roomId: String, sequenceNum: Int, followId: String, data: ByteArray, scene: InteractiveScene): Single<FollowPushStreamResponse> {
        // Arguments go in the request's order: audioId, followId, roomId, the bytes as a
        // ByteString, then sequenceNum.
        return api.pushStream(
            FollowPushStreamRequest(audioId, followId, roomId, ByteString.of(*data), sequenceNum, scene)
        )
    }
}
