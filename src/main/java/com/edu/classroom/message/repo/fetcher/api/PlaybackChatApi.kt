/*
 * Declares a GET for playback chat messages at any URL. It sends shared default extra info and
 * leaves common parameters off unless the caller asks for them.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import com.bytedance.ttnet.d.d
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Single

interface PlaybackChatApi {

    companion object {
        /**
         * One shared instance serves as the default for every call, and its three fields are each
         * set to 3000.
         */
        val defaults = d().apply {
            c = 3 * 1000L
            d = 3 * 1000L
            e = 3 * 1000L
        }
    }

    @Retry(retries = 1)
    @GET
    fun getChatMessages(
        @Url url: String,
        @ExtraInfo extra: Any = defaults,
        @AddCommonParam addCommonParam: Boolean = false
    ): Single<g>
}
