/*
 * Logs camera and microphone permission events through Logger2 under "permission", each as a
 * Bundle holding the local grant state and a success flag.
 */
package com.edu.classroom.base.permission

import android.os.Bundle
import com.edu.classroom.base.log.Logger2

object EquipmentAuthReporter : Logger2("permission") {
    /**
     * success reports whether the server sync call succeeded, not whether permission is granted.
     */
    fun reportCameraAuth(hasCameraAuth: Boolean, success: Boolean) {
        Bundle().also {
            it.putBoolean("hasCameraAuth", hasCameraAuth)
            it.putBoolean("success", success)
        }.apply { logEvent("equipment_camera_auth_report", this) }
    }

    fun reportMicAuth(hasMicAuth: Boolean, success: Boolean) {
        Bundle().also {
            it.putBoolean("hasMicrophoneAuth", hasMicAuth)
            it.putBoolean("success", success)
        }.apply { logEvent("equipment_mic_auth_report", this) }
    }
}
