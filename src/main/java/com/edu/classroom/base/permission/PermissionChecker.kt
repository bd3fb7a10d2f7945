/*
 * Checks microphone and camera permissions locally and reports each grant state to the server
 * through IPermissionApi. The result is logged through EquipmentAuthReporter and passed to an
 * optional callback. syncAllAuth runs both checks with the configured context. Each sync sends one
 * request and does not wait for the other.
 */
package com.edu.classroom.base.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.permission.api.IPermissionApi
import com.edu.classroom.base.rx.ioToMainSingle
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthRequest
import kotlin.jvm.JvmStatic

object PermissionChecker {
    @JvmStatic
    fun syncAllAuth() {
        // With no configured context, nothing is synced and no callback or report happens.
        val context = ClassroomConfig2.provide().context ?: return
        syncAudioAuth(context)
        syncCameraAuth(context)
    }

    @JvmStatic
    fun syncAudioAuth(context: Context, callback: ((Boolean) -> Unit)? = null) {
        val hasAuth = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

        // singleOrError turns an empty or multi-item response stream into an error, so the failure
        // branch runs then too.
        IPermissionApi.get().updateAudioAuth(UpdateMicrophoneAuthRequest(ClassroomConfig2.provide().primaryText, hasAuth))
                .singleOrError()
                .ioToMainSingle()
                .subscribe({ response ->
                    callback?.invoke(true);
                    EquipmentAuthReporter.reportMicAuth(hasAuth, true)

                }, { error ->
                    callback?.invoke(false)
                    EquipmentAuthReporter.reportMicAuth(hasAuth, false)

                })
    }

    @JvmStatic
    fun syncCameraAuth(context: Context, callback: ((Boolean) -> Unit)? = null) {
        val hasAuth = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        // Same flow as syncAudioAuth, but for the CAMERA permission and the camera endpoint.
        IPermissionApi.get().updateCameraAuth(UpdateCameraAuthRequest(ClassroomConfig2.provide().primaryText, hasAuth))
                .singleOrError()
                .ioToMainSingle()
                .subscribe({ response ->
                    callback?.invoke(true)
                    EquipmentAuthReporter.reportCameraAuth(hasAuth, true)

                }, { error ->
                    callback?.invoke(false)
                    EquipmentAuthReporter.reportCameraAuth(hasAuth, false)
                })
    }
}
