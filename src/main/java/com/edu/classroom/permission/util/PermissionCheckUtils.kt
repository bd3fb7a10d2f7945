/*
 * A single helper that asks ContextCompat whether the app holds one permission; it never requests
 * anything.
 */
package com.edu.classroom.permission.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionCheckUtils {

    /** Whether the app holds [permission] now. */
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
