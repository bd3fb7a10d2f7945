package com.edu.classroom.room

import com.edu.classroom.room.module.CloseState

/**
 * Callbacks for module close events, status changes and errors. Status and error are untyped.
 */
interface RoomListener{
    fun  onModuleEvent(state: CloseState)

    fun onEnterRoom(result:Any)

    fun onExitRoom(result:Any)
}
