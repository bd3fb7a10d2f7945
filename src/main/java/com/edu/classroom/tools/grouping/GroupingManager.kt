/*
 * Room controller that also lets callers register and remove group-state listeners.
 */
package com.edu.classroom.tools.grouping

import com.edu.classroom.room.RoomController

interface GroupingManager : RoomController {
  fun addListener(listener: GroupStateListener)

  fun removeListener(listener: GroupStateListener)
}
