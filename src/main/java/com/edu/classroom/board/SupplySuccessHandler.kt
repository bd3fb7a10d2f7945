/*
 * Receives the event list from the batch submit request and passes it to the callback's onSuccess
 * as an ArrayList; nothing happens when the callback is null.
 */
package com.edu.classroom.board

import com.edu.classroom.doodle.api.DoodleDataCallback
import com.edu.classroom.doodle.model.DoodleEvent
import io.reactivex.functions.Consumer

internal class SupplySuccessHandler(private val callback: DoodleDataCallback?) : Consumer<List<DoodleEvent>> {
    override fun accept(t: List<DoodleEvent>?) {
        handleSupplies(t)
    }

    private fun handleSupplies(packets: List<DoodleEvent>?) {
        callback?.onSuccess(packets as ArrayList<DoodleEvent>)
    }
}
