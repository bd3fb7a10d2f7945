/*
 * Checks each requested permission without asking the user, after dropping null entries. If none
 * is missing, every requested permission goes to onGranted and the granted action runs; otherwise
 * only the missing ones go to onDenied and the denied action runs.
 */
package com.edu.classroom.permission.request

import android.app.Activity
import com.edu.classroom.permission.util.PermissionUtils

/**
 * Before API 23 permissions are granted at install: nothing is asked, each permission is only
 * checked.
 */
class PermissionLegacyStrategy(private val activity: Activity) : PermissionRequestStrategy {

    override fun execute(forceRequest: Boolean, permissionCallback: PermissionCallback?, grantedAction: Runnable?, deniedAction: Runnable?, vararg permissions: String?) {
        val asked = permissions.filterNotNull().toTypedArray()
        val denied = PermissionUtils.getDeniedPermissions(activity, *asked)
        if (denied.isEmpty()) {
            permissionCallback?.onGranted(*asked)
            grantedAction?.run()
        } else {
            permissionCallback?.onDenied(*denied.toTypedArray())
            deniedAction?.run()
        }
    }
}
