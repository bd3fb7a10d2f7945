/*
 * Declares the retrofit endpoint that fetches a live room token for one role, wrapped in an Rx
 * Single.
 */
package com.edu.daliai.middle.airoom.lesson.token

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.Query
import com.edu.daliai.middle.airoom.lesson.model.LiveTokenGetResponse
import io.reactivex.Single

interface RoomTokenApi {

    /**
     * The header marks the exchange as protobuf.
     */
    @Headers("Content-Type:application/x-protobuf")
    @GET("/api/room/v1/live/token/get")
    fun requestRoomToken(@Query("role") role: Int): Single<LiveTokenGetResponse>
}
