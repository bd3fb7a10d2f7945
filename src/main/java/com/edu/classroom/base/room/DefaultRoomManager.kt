package com.edu.classroom.base.room

/** The default room settings of an RtcConfig. */
open class DefaultRoomManager : RoomManager
