package com.edu.classroom.base.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The classroom's permission checks, one instance for the process. */
class PermissionManager private constructor() {

    companion object {
        private val instance = PermissionManager()

        private const val REQUEST_CODE = 0x5e

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The screens hand on the results of the requests they made themselves. The checks above read
     * the system's grants on each call, so there is nothing to record.
     */
    private var pending: PermissionCallback? = null

    /** Asks for the permissions not yet granted; the callback hears the answer. */
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, callback: PermissionCallback) {
        val context = fragment.context ?: return
        val missing = permissions.filterNot { hasPermission(context, it) }
        if (missing.isEmpty()) {
            callback.onGranted()
            return
        }
        pending = callback
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(activity: Activity, permissions: Array<out String>, grantResults: IntArray) {
        val callback = pending ?: return
        pending = null
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) callback.onGranted() else denied.forEach { callback.onDenied(it) }
    }
}
