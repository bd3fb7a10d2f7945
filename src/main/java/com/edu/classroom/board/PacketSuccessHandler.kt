/*
 * Receives the event list from the submit request and passes it to the callback's onSuccess as an
 * ArrayList; nothing happens when the callback is null.
 */
package com.edu.classroom.board

import com.edu.classroom.doodle.api.DoodleDataCallback
import com.edu.classroom.doodle.model.DoodleEvent
import io.reactivex.functions.Consumer

internal class PacketSuccessHandler(private val callback: DoodleDataCallback?) : Consumer<List<DoodleEvent>> {
    override fun accept(t: List<DoodleEvent>?) {
        handlePackets(t)
    }

    private fun handlePackets(packets: List<DoodleEvent>?) {
        callback?.onSuccess(packets as ArrayList<DoodleEvent>)
    }
}
