package com.edu.classroom.im.ui.half.framework.input

/**
 * callback is nullable, so callers may request without receiving the outcome.
 */
interface PermissionRequester {
    /**
     * 请求权限，结果通过callback返回
     */
    fun requestIfNecessary(permissions: Array<out String>, callback: ((Boolean) -> Unit)?)
}
