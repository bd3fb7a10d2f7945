/*
 * Declares the HTTP calls for a live room: entering posts an EnterRoomRequest and leaving posts an
 * ExitRoomRequest, and each result arrives as an RxJava Single that holds one response or an
 * error.
 */
package com.edu.classroom.room.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import edu.drariza.room.ExitRoomResponse
import io.reactivex.Single

/** Entering and leaving a live room. */
interface LiveRoomApi {
    @POST("/classroom/room/v1/enter_room/")
    fun enterClassroom(@Body request: EnterRoomRequest): Single<EnterRoomResponse>

    @POST("/classroom/room/v1/exit_room/")
    fun exitClassroom(@Body request: ExitRoomRequest): Single<ExitRoomResponse>
}
