package com.edu.classroom.base.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The classroom's permission checks, one instance for the process. */
class PermissionManager private constructor() {

    companion object {
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
