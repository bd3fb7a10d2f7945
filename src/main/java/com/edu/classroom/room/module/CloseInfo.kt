/*
 * Describes a room close; only tips is required, and extra and type have defaults.
 */
package com.edu.classroom.room.module

import edu.drariza.common.FsmCloseRoomType

data class CloseInfo(
    val tips: String,
    val extra: String = "",
    val type: FsmCloseRoomType = FsmCloseRoomType.FsmCloseRoomTypeUnknown
)
