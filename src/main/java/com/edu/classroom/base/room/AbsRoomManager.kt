package com.edu.classroom.base.room

/** The default room settings of a RoomConfig. */
open class AbsRoomManager : RoomManager
