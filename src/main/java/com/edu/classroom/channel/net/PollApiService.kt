/*
 * Declares three Retrofit calls whose full URL is passed on each call through @Url. Two are
 * form-encoded POSTs that poll general and emergent messages, sending cursor, ack ids, fetch time,
 * identity, last round-trip time and internal ext. The third is a GET that fetches gap data, and
 * every call returns a Single of g.
 */
package com.edu.classroom.channel.net

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Header
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Url

import io.reactivex.Single

interface PollApiService {
    /**
     * Besides the named fields, the parameters map is form-encoded into the same body, and monitor
     * is sent as an HTTP header.
     */
    @FormUrlEncoded
    @POST
    fun pollGeneralMessages(@Url url: String, @Field("cursor") cursor: String,
                            @Field("ack_ids") ackIds: String,
                            @Field("fetch_time") fetchTime: Long,
                            @Field("identity") identity:String,
                            @Field("last_rtt") lastRtt: Long,
                            @Field("internal_ext") internalExt: String,
                            @FieldMap parameters: Map<String, String>,
                            @Header("monitor") monitor: Int,
                            @Field("resp_content_type") responseContentType: String): Single<g>

    /**
     * Uses the same form fields as the general poll, without the extra map or the monitor header.
     */
    @FormUrlEncoded
    @POST
    fun pollEmergentMessages(@Url url: String, @Field("cursor") cursor: String,
                             @Field("ack_ids") ackIds: String,
                             @Field("fetch_time") fetchTime: Long,
                             @Field("identity") identity:String,
                             @Field("last_rtt") lastRtt: Long,
                             @Field("internal_ext") internalExt: String,
                             @Field("resp_content_type") responseContentType: String): Single<g>


    /**
     * Sends no body, so the response content type goes in the query string instead of a form
     * field.
     */
    @GET
    fun fetchGapData(@Url url: String, @Query("resp_content_type") responseContentType: String): Single<g>
}
