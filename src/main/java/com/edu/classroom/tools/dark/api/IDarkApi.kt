/*
 * Declares the endpoint that fetches the user's dark-room state as a single request/response call,
 * and gets its implementation from the classroom network service.
 */
package com.edu.classroom.tools.dark.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import io.reactivex.Single

interface IDarkApi {

    @POST("/classroom/tools/dark_room/v1/get_user_dark_room/")
    @Retry(2)
    fun reuestDarkState(@Body request:GetUserDarkRoomRequest):Single<GetUserDarkRoomResponse>

    companion object {
        fun getApi():IDarkApi{
            // Looked up on every call, so the global config's network service must be ready before
            // the first fetch.
            return ClassroomConfig2.instance.networkService.getService(IDarkApi::class.java)
        }
    }
}
