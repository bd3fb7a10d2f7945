package com.edu.classroom.room

/** A module that follows the room's enter, exit and background moves, under the name modules use. */
typealias RoomLifecycle = RoomEventHandler
