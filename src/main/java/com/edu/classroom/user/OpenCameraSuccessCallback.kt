/*
 * Rx success handler for a camera-open request: it casts the item to OpenOneCameraResponse without
 * reading its contents, passes true to the optional callback and sends a successful mute-video
 * report with the enable flag.
 */
package com.edu.classroom.user

import com.edu.classroom.user.api.EquipmentStateReporter
import edu.drariza.user.OpenOneCameraResponse
import io.reactivex.functions.Consumer

internal class OpenCameraSuccessCallback<T>(
    private val callback: ((Boolean) -> Unit)?,
    private val enable: Boolean
): Consumer<T> {

    override fun accept(t: T) {
        onOpenCameraResponse(t as OpenOneCameraResponse)
    }

    private fun onOpenCameraResponse(it: OpenOneCameraResponse) {
        callback?.invoke(true)
        EquipmentStateReporter.sendMuteVideo(enable, true)
    }
}
