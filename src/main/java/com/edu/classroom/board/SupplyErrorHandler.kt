/*
 * Forwards an error from the batch submit request to the callback's onError; when the callback is
 * null the error is dropped.
 */
package com.edu.classroom.board

import com.edu.classroom.doodle.api.DoodleDataCallback
import io.reactivex.functions.Consumer

internal class SupplyErrorHandler(private val callback: DoodleDataCallback?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handleSupplyError(t)
    }

    private fun handleSupplyError(e: Throwable) {
        callback?.onError(e)
    }
}
