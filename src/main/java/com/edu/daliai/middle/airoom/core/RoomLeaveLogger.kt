/*
 * Acts as the success consumer for leaving a room and logs only the response's message at debug
 * level under the LessonRoomViewModel tag.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.model.RoomLeaveResponse
import com.edu.daliai.middle.common.tools.log.Logger2
import io.reactivex.functions.Consumer

object RoomLeaveLogger : Consumer<RoomLeaveResponse> {

    override fun accept(response: RoomLeaveResponse) {
        Logger2.debug("LessonRoomViewModel", response.message)
    }
}
