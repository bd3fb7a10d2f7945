/*
 * Declares the HTTP service for reading and posting danmaku, plus a companion that holds one
 * shared instance built from the default NetworkClient. Both calls POST a request body and return
 * an RxJava Single, so nothing is sent until it is subscribed. Each carries a Retry annotation
 * allowing up to two retries, which the networking framework reads.
 */
package com.edu.daliai.middle.airoom.danmaku.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuRequest
import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuResponse
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusRequest
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusResponse
import com.edu.daliai.middle.framework.network.NetworkClient
import com.edu.daliai.middle.framework.network.rxjava.retry.Retry
import io.reactivex.Single

interface IDanmuNetApi {

    companion object ApiHolder {
        /**
         * Built once, when the companion is first accessed; callers such as DanmakuViewModel go
         * through this instance.
         */
        val api: IDanmuNetApi = NetworkClient.getDefault().create(IDanmuNetApi::class.java)
    }

    /**
     * 获取弹幕列表
     */
    @POST("/api/student/v1/dm/list")
    @Retry(maxRetries = 2)
    fun getDanmakuList(@Body request: GetAiwareDanmakusRequest):
            Single<GetAiwareDanmakusResponse>

    /**
     * 发表弹幕
     */
    @POST("/api/student/v1/dm/create")
    @Retry(maxRetries = 2)
    fun sendDanmaku(@Body request: CreateAiwareDanmakuRequest):
            Single<CreateAiwareDanmakuResponse>

}
