/*
 * Logs the error message from leaving a room at debug level, tagged LessonRoomViewModel.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.common.tools.log.Logger2
import io.reactivex.functions.Consumer

object RoomLeaveErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Logger2.debug("LessonRoomViewModel", e.message)
    }
}
