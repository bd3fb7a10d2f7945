/*
 * Maps oral-engine error codes to display messages and sorts codes into silent and
 * permission-or-storage groups. A null code is in neither group.
 */
package com.bytedance.eai.oralengine.errors

object ErrorMessages {
    /**
     * Example: 60003 gives "", 61007 gives the fixed text, and 70000 gives the errorMsg passed in.
     */
    fun getErrorMessage(errorCode: Int, errorMsg: String = ""): String = when (errorCode) {
        in 60001..60015, in 61000..61004 -> ""
        61006 -> "当前设备未开启麦克风权限"
        61007 -> "外部存储不可用"
        61008 -> "存储空间不足"
        in 61009..61013 -> ""
        else -> errorMsg
    }

    fun isSilentErrorCode(errorCode: Int?): Boolean {
        return errorCode == 60010 || errorCode == 61009
    }

    /**
     * 61012 and 61013 count here even though getErrorMessage gives them an empty message.
     */
    fun isPermissionOrStorageError(errorCode: Int?): Boolean {
        return errorCode == 61006 || errorCode == 61007
                || errorCode == 61008 || errorCode == 61012
                || errorCode == 61013
    }
}
