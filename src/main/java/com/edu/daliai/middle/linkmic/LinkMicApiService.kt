/*
 * Declares the Retrofit endpoint that sends a link-mic reply request as the JSON body and returns
 * the server's reply as an RxJava Single.
 */
package com.edu.daliai.middle.linkmic

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyRequest
import com.edu.daliai.middle.linkmic.idl.LinkMicReplyResponse
import io.reactivex.Single

interface LinkMicApiService {
    /**
     * 连麦反馈接口
     */
    @POST("/api/room/v1/mic/link/reply")
    fun replyLinkMic(
        @Body request: LinkMicReplyRequest
    ): Single<LinkMicReplyResponse>

}
