/*
 * Rx success handler for a camera-close request: it casts the item to CloseOneCameraResponse
 * without reading its contents, passes true to the optional callback and sends a successful
 * mute-video report with the enable flag.
 */
package com.edu.classroom.user

import com.edu.classroom.user.api.EquipmentStateReporter
import edu.drariza.user.CloseOneCameraResponse
import io.reactivex.functions.Consumer

internal class CloseCameraSuccessCallback<T>(
    private val callback: ((Boolean) -> Unit)?,
    private val enable: Boolean
): Consumer<T> {

    override fun accept(t: T) {
        onCloseCameraResponse(t as CloseOneCameraResponse)
    }

    private fun onCloseCameraResponse(it: CloseOneCameraResponse) {
        callback?.invoke(true)
        EquipmentStateReporter.sendMuteVideo(enable, true)
    }
}
