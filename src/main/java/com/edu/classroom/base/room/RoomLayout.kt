package com.edu.classroom.base.room

/** A room's screen layout, when an RtcConfig sets one. */
interface RoomLayout
