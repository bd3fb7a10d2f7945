/*
 * Suspend calls that fetch a room's stimulate rank, or its user stimulate info, by room id.
 */
package com.edu.classroom.core

import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.core.entity.UserStimulateResponse

interface RoomRemoteSource {

    suspend fun fetchRoomState(roomId : String,state : Int): StimulateRankResponse

    suspend fun fetchRoomInfo(roomId : String): UserStimulateResponse
}
