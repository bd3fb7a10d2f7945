/*
 * Exception that carries an integer code alongside its message; the companion defines negative
 * codes for unknown failures, an empty directory and an empty path.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.meituan.robust.ChangeQuickRedirect

class DownloadTaskException(
    val code: Int,
    message: String
) : Exception(message) {
    companion object {
        const val ERROR_CODE_UNKNOWN = -1
        const val ERROR_CODE_EMPTY_DIR = -2
        const val ERROR_CODE_EMPTY_PATH = -3

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
