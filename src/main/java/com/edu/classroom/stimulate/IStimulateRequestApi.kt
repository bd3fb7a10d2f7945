/*
 * Declares form-encoded POST endpoints for a room's stimulate data: one user statistic request and
 * two award-rank requests paged by offset and count. Each takes its parameters as form fields and
 * returns the raw response as an Observable<String>. Each carries @Retry with two retries.
 */
package com.edu.classroom.stimulate

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Observable

interface IStimulateRequestApi {
    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_user_stimulate_statistic/")
    @Retry(retries = 2)
    fun getRemoteAccountAsync(
        @Field("room_id") roomId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_award_rank/")
    @Retry(retries = 2)
    fun getRemoteRankListAsync(
        @Field("room_id") roomId: String,
        @Field("currency") currency: Int,
        @Field("offset") offset: Int,
        @Field("count") count: Int,
        @Field("dimension") dimension: Int
    ): Observable<String>

    /**
     * Takes the same fields as getRemoteRankListAsync but posts to the by-time rank endpoint.
     */
    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_award_rank_by_time/")
    @Retry(retries = 2)
    fun getRemoteRankListByTimeAsync(
            @Field("room_id") roomId: String,
            @Field("currency") currency: Int,
            @Field("offset") offset: Int,
            @Field("count") count: Int,
            @Field("dimension") dimension: Int
    ): Observable<String>

    companion object
}
