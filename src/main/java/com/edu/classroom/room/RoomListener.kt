package com.edu.classroom.room

import com.edu.classroom.room.module.CloseState

/**
 * Callbacks for room status changes and for the results of entering and leaving the room. The
 * results are untyped.
 */
interface RoomListener{
    fun  onRoomStatusChanged(status: CloseState)

    fun onEnterRoom(result:Any)

    fun onExitRoom(result:Any)
}
