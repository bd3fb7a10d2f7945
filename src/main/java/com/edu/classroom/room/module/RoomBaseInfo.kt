/*
 * Minimal contract for room results: room info plus optional user info.
 */
package com.edu.classroom.room.module

import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo

interface RoomBaseInfo {
    val roomInfo: RoomInfo
    val userInfo: RoomUserBaseInfo?
}
