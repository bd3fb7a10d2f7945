/*
 * Rx error handler for a camera-close request: it casts the error to Throwable, passes false to
 * the optional callback and sends a failed mute-video report carrying the enable flag.
 */
package com.edu.classroom.user

import com.edu.classroom.user.api.EquipmentStateReporter
import io.reactivex.functions.Consumer

internal class CloseCameraErrorCallback<T>(
    private val callback: ((Boolean) -> Unit)?,
    private val enable: Boolean
): Consumer<T> {

    override fun accept(t: T) {
        onCloseCameraError(t as Throwable)
    }

    private fun onCloseCameraError(it: Throwable) {
        callback?.invoke(false)
        EquipmentStateReporter.sendMuteVideo(enable, false)
    }
}
