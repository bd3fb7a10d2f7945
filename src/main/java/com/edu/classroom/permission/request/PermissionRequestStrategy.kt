package com.edu.classroom.permission.request

/**
 * Each implementation carries out one permission request; PermissionHelper chooses which one by
 * API level.
 */
interface PermissionRequestStrategy {
    /**
     * 发起权限询问
     *
     * @param forceRequest       是否强制请求
     * @param permissionCallback 回调
     * @param permissions        权限
     */
    fun execute(forceRequest: Boolean, permissionCallback: PermissionCallback?, grantedAction: Runnable?, deniedAction: Runnable?, vararg permissions: String?)
}
