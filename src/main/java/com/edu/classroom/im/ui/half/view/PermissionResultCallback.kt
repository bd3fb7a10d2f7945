/*
 * Adapts PermissionManager's grant and deny callbacks into a single Boolean action, and logs the
 * microphone result whenever RECORD_AUDIO was among the requested permissions.
 */
package com.edu.classroom.im.ui.half.view

import android.Manifest
import com.edu.android.common.permission.PermissionCallback
import com.edu.classroom.im.ui.half.QuickWordLogger

class PermissionResultCallback(
    private val permissions: Array<String>,
    private val action: (Boolean) -> Unit
) : PermissionCallback {


    override fun onGranted() {
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            QuickWordLogger.logMicAuthResult(true)
        }
        action(true)
    }

    /**
     * Reports false whichever permission was denied, and logs a mic denial even when the denied
     * permission is not RECORD_AUDIO.
     */
    override fun onDenied(permission: String) {
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            QuickWordLogger.logMicAuthResult(false)
        }
        action(false)
    }
}
