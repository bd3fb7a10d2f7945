/*
 * Declares a Retrofit-style GET call that asks the server for a room's end-of-class award,
 * delivered as a Deferred ClassFinishAward.
 */
package com.edu.classroom.stimulate.common.fetcher

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.edu.classroom.stimulate.common.model.ClassFinishAward
import kotlinx.coroutines.Deferred

interface ClassFinishAwardFetcher {
    @GET("/ev/coin/v1/room_submit/")
    fun getClassFinishAwardAsync(@Query("room_id") roomId: String): Deferred<ClassFinishAward>
}
