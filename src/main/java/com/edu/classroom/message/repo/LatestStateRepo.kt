/*
 * Fetches the latest room snapshots from the live message API: the room's Fsm, the user's state
 * and a group's state. Each method builds one request from its arguments and returns the call's
 * Single without choosing threads, so callers decide where it runs.
 */
package com.edu.classroom.message.repo

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.message.repo.fetcher.api.LiveMessageApi
import edu.drariza.common.Fsm
import edu.drariza.common.GetGroupStateRequest
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.message.GetLatestFsmRequest
import edu.drariza.message.GetLatestUserStateRequest
import edu.drariza.message.GetLatestUserStateResponse
import io.reactivex.Single
import javax.inject.Inject

class LatestStateRepo @Inject constructor() {
    /**
     * Built on first use, so constructing the repo does not touch the network service
     * configuration.
     */
    private val liveMessageApi: LiveMessageApi by lazy {
        ClassroomConfig2.getInstance().networkService.getService(LiveMessageApi::class.java)
    }

    fun fetchLatestFsm(roomId: String, userId: Long, roomStartTime: Long): Single<Fsm> {
        return liveMessageApi.getLatestFsm(
            GetLatestFsmRequest(
                roomId,
                userId,
                roomStartTime
            )
        ).map {
            // Only the latest_fsm field of the response is passed on.
            it.latest_fsm
        }
    }

    fun fetchLatestUserState(roomId: String, userId: Long, roomStartTime: Long): Single<GetLatestUserStateResponse> {
        return liveMessageApi.getLatestUserState(
            GetLatestUserStateRequest(
                roomId,
                userId,
                roomStartTime
            )
        )
    }

    fun fetchLatestGroupState(roomId: String, groupId: String, userId: Long, roomStartTime: Long): Single<GetGroupStateResponse> {
        return liveMessageApi.getLatestGroupState(
            GetGroupStateRequest(roomId, groupId, userId, roomStartTime)
        )
    }
}
