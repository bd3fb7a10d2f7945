/*
 * Receives the granted or the denied permissions of a request.
 */
package com.edu.classroom.permission.request

interface PermissionCallback {
    /**
     * 权限回调。
     */
    fun onGranted(vararg permissions: String?)
    fun onDenied(vararg permissions: String?)
}
