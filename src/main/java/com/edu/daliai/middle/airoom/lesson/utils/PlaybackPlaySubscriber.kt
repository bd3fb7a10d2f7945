/*
 * Reacts to playback state markers on the bus by logging "bus_playback_play" and running the
 * callback; the marker itself is not inspected.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.airoom.core.util.RoomStateMarker
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver

class PlaybackPlaySubscriber(private val callback: () -> Unit) : BusMsgObserver<RoomStateMarker>() {

    override fun handleMsg(msg: RoomStateMarker) {
        CommunicationServiceProvider.getChannelService().logAction("bus_playback_play")
        callback.invoke()
    }
}
