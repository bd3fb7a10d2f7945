/*
 * Declares the live poll as a GET to a full URL given on each call. It sends cursor, internal_ext
 * and resp_content_type as query parameters, and the content type defaults to protobuf.
 */
package com.edu.daliai.middle.channel.shortterm.live

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Url
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import io.reactivex.Single

interface LivePollingService {
    @GET
    fun fetchFromQueue(
        @Url url: String,
        @Query("cursor") cursor: String,
        @Query("internal_ext") internalExt: String,
        @Query("resp_content_type") respContentType: String = "protobuf"
    ): Single<Response>
}
