/*
 * Declares the POST endpoints that fetch the current state during a live class: the latest fsm, a
 * user's latest state and a group's state. Each call sends a request body and emits one response
 * through a Single. Every method is marked Retry(retries = 1), so the network adapter's retry
 * handling applies to it.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.common.GetGroupStateRequest
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.message.GetLatestFsmRequest
import edu.drariza.message.GetLatestFsmResponse
import edu.drariza.message.GetLatestUserStateRequest
import edu.drariza.message.GetLatestUserStateResponse
import io.reactivex.Single

interface LiveMessageApi {

    /**
     * 获取最新的 fsm
     */
    @POST("/classroom/room/v1/get_latest_fsm/")
    @Retry(retries = 1)
    fun getLatestFsm(@Body request: GetLatestFsmRequest): Single<GetLatestFsmResponse>

    /**
     * 获取用户状态
     */
    @POST("/classroom/room/v1/get_latest_user_state/")
    @Retry(retries = 1)
    fun getLatestUserState(@Body request: GetLatestUserStateRequest): Single<GetLatestUserStateResponse>

    /**
     * 获取群组状态
     */
    @POST("/classroom/base/group_user/v1/get_group_state/")
    @Retry(retries = 1)
    fun getLatestGroupState(@Body request: GetGroupStateRequest): Single<GetGroupStateResponse>
}
