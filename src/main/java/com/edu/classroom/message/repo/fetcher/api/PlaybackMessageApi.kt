/*
 * Declares a streaming GET for the playback message file at any URL, with common parameters off by
 * default.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import io.reactivex.Single

interface PlaybackMessageApi {
    @Streaming
    @GET
    fun getRoomMessage(@Url url: String, @AddCommonParam addCommonParam: Boolean = false): Single<g>
}
