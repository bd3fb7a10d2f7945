/*
 * Helpers over permission name lists: finding which ones are not granted, and spotting
 * WRITE_APN_SETTINGS alone or within a list. Like the request classes, each method yields
 * PatchProxy's result when its proxy call reports isSupported.
 */
package com.edu.classroom.permission.util

import android.Manifest
import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PermissionUtils {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * 批量检查权限，返回未授予的权限
     */
    fun getDeniedPermissions(context: Context, vararg permissions: String): List<String> {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, permissions), this,
                patchRedirect, false, 13201)
        if (proxy.isSupported) {
            return proxy.result as List<String>
        }
        val deniedList: MutableList<String> = ArrayList()
        for (permission in permissions) {
            // Keeps input order and duplicates; an empty argument list gives an empty list.
            if (!PermissionCheckUtils.hasPermission(context, permission)) {
                deniedList.add(permission)
            }
        }
        return deniedList
    }

    /**
     * 指定权限是否是 APN 相关的权限
     *
     * @return `true` - 是 APN 权限
     */
    fun isApnSettingsPermission(permission: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(permission), this,
                patchRedirect, false, 13203)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Example: WRITE_APN_SETTINGS gives true; an empty string or CAMERA gives false.
        return !TextUtils.isEmpty(permission) && Manifest.permission.WRITE_APN_SETTINGS == permission
    }

    /**
     * 是否包含 APN 相关的权限
     */
    fun containsApnSettingsPermission(vararg permissions: String): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(permissions), this,
                patchRedirect, false, 13204)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Stops at the first APN permission; no permissions at all gives false.
        for (permission in permissions) {
            if (isApnSettingsPermission(permission)) {
                return true
            }
        }
        return false
    }
}
