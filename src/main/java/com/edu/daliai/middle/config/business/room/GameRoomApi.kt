package com.edu.daliai.middle.config.business.room

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import io.reactivex.Single

/** The classroom server's answer to which game room each group of a classroom plays a class game in. */
interface GameRoomApi {

    /** Answers the class game's info as JSON: its app id, its rooms ("room_list") with each room's group. */
    @GET("/classroom/game/v1/get_game_room/")
    fun requestGameRooms(
        @Query("room_id") roomId: String,
        @Query("game_id") gameId: String,
        @Query("game_app_id") gameAppId: String,
        @Query("group_id") groupId: String
    ): Single<String>
}
