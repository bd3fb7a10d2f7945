/*
 * Reacts to note-area open markers on the bus: logs "bus_open_noteArea" and runs the callback; the
 * marker's contents are not read.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.airoom.core.util.RoomEventMarker
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver

class NoteAreaOpenSubscriber(private val callback: () -> Unit) : BusMsgObserver<RoomEventMarker>() {

    override fun handleMsg(msg: RoomEventMarker) {
        CommunicationServiceProvider.getChannelService().logAction("bus_open_noteArea")
        callback.invoke()
    }
}
