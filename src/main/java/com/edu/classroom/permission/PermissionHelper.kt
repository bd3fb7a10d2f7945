/*
 * Requests Android permissions for an Activity: the shared factory makes a PermissionRequest, and
 * its request method picks the legacy strategy below Android M unless WRITE_APN_SETTINGS is asked
 * for, and the runtime strategy otherwise. A null Activity reports every permission denied. Each
 * method returns PatchProxy's result instead of running its body when that proxy call reports
 * isSupported.
 */
package com.edu.classroom.permission

import android.app.Activity
import android.os.Build
import com.edu.classroom.permission.request.PermissionCallback
import com.edu.classroom.permission.request.PermissionLegacyStrategy
import com.edu.classroom.permission.request.PermissionRequestStrategy
import com.edu.classroom.permission.request.PermissionRuntimeStrategy
import com.edu.classroom.permission.util.PermissionUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PermissionHelper {
    companion object {
        @JvmField
        val factory = PermissionRequestFactory()
    }

    class PermissionRequestFactory {
        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        fun create(activity: Activity?): PermissionRequest {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(activity), this, patchRedirect, false, 13162)
            return if (proxy.isSupported) {
                proxy.result as PermissionRequest
            } else PermissionRequest(activity)
        }
    }

    class PermissionRequest(activity: Activity?) {
        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        private val activity: Activity?
        fun request(callback: PermissionCallback?, vararg permissions: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(callback, permissions), this, patchRedirect, false, 13159).isSupported) return
            requestInternal(false, callback, *permissions)
        }

        private fun requestInternal(forced: Boolean, callback: PermissionCallback?, vararg permissions: String) {
            // The forced Boolean is passed among the proxy arguments as a byte, 1 or 0.
            if (PatchProxy.proxy(arrayOf<Any?>(if (forced) 1.toByte() else 0.toByte(), callback, permissions), this, patchRedirect, false, 13161).isSupported) {
                return
            }
            if (activity == null) {
                callback?.onDenied(*permissions)
                return
            }
            val strategy: PermissionRequestStrategy
            // Example: on API 22, asking for CAMERA uses the legacy strategy; on API 22 with
            // WRITE_APN_SETTINGS, or on API 23 and up, the runtime strategy is used.
            strategy = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !PermissionUtils.containsApnSettingsPermission(*permissions)) {
                PermissionLegacyStrategy(activity)
            } else {
                PermissionRuntimeStrategy(activity)
            }
            // Both action Runnables are empty, so callback is the only result handler passed in.
            strategy.execute(forced, callback, Runnable { }, Runnable { }, *permissions)
        }

        init {
            this.activity = activity
        }
    }
}
