package com.edu.classroom.room.statistics

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadResponse
import io.reactivex.Single

/** Uploads the user's presence in the room; the reply sets the next upload's interval. */
interface IUpdateRoomDataApi {
    @POST("/classroom/room/v1/upload_room_data/")
    fun uploadRoomData(@Body request: RoomDataUploadRequest): Single<RoomDataUploadResponse>

    companion object {
        @JvmStatic
        fun create(): IUpdateRoomDataApi =
            ClassroomConfig2.get().networkService.getService(IUpdateRoomDataApi::class.java)
    }
}
