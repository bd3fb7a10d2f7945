/*
 * Exception carrying an error number, its tips text (also the message) and the raw response body.
 */
package com.edu.classroom.base.network

import com.meituan.robust.ChangeQuickRedirect

data class ApiServerException(val errNo: Int, val errTips: String, val response: Any) : Exception(errTips) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
