package com.edu.classroom.base.room

/** A room's screen layout, when a RoomConfig sets one. */
interface RoomLayout
