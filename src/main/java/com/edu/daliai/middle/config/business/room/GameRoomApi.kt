package com.edu.daliai.middle.config.business.room

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.google.gson.JsonObject
import io.reactivex.Single

/** The app server's answer to which game room each group of a classroom plays a class game in. */
interface GameRoomApi {

    /** Answers the class game's info: its app id, its rooms ("room_list") with each room's group. */
    @GET("/api/room/v1/game/room_list")
    fun requestGameRooms(
        @Query("room_id") roomId: String,
        @Query("game_id") gameId: String,
        @Query("game_app_id") gameAppId: String,
        @Query("group_id") groupId: String
    ): Single<JsonObject>
}
