package com.edu.classroom.room.statistics

import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType

/** Takes the room's presence events that are uploaded as room data. */
interface StatisticsListener {
    fun reportEvent(type: RoomDataEventType)

    fun reportUploadType(type: RoomDataUploadType)

    fun reportRoleType(type: RoomDataRoleType)

    fun reportBackground()

    fun reportForeground()

    fun reportDestroy()
}
