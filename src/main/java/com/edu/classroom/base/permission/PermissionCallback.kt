package com.edu.classroom.base.permission

/** Told whether the permissions a screen asked for were granted. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(permission: String)
}
