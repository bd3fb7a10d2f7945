/*
 * Declares two form-encoded POST endpoints for a room's stimulate data. The first returns the
 * user's statistics, and the second returns a page of the award rank list. Both return coroutine
 * Deferred results and carry @Retry(2) for the network layer's retry adapter.
 */
package com.edu.classroom.fetcher

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.core.entity.UserStimulateResponse

import kotlinx.coroutines.Deferred

interface StimulateDataFetcher {
	@Retry(2)
	@FormUrlEncoded
	@POST("/classroom/stimulate/v1/get_user_stimulate_statistic/")
	fun getRemoteAccountAsync(@Field("room_id") roomID: String): Deferred<UserStimulateResponse>

	/**
	 * startIndex and count are sent as the offset and count fields, so a caller pages through the
	 * ranking by advancing startIndex by count.
	 */
	@Retry(2)
	@FormUrlEncoded
	@POST("/classroom/stimulate/v1/get_award_rank/")
	fun getRemoteRankListAsync(
		@Field("room_id") roomID: String,
		@Field("currency") currencyType: Int,
		@Field("offset") startIndex: Int,
		@Field("count") count: Int,
		@Field("dimension") dimension: Int
	): Deferred<StimulateRankResponse>
}
