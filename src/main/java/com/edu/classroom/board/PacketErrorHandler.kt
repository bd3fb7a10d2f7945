/*
 * Forwards an error from the submit request to the callback's onError; when the callback is null
 * the error is dropped.
 */
package com.edu.classroom.board

import com.edu.classroom.doodle.api.DoodleDataCallback
import io.reactivex.functions.Consumer

internal class PacketErrorHandler(private val callback: DoodleDataCallback?) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        handleError(t)
    }

    private fun handleError(e: Throwable) {
        callback?.onError(e)
    }
}
