// Stand-in for the ByteDance utility SDK: HTTP error and text check.
package com.bytedance.common.utility

class CommonHttpException(val statusCode: Int, message: String?) : Exception(message)

/** Text helpers. */
object m {
    @JvmStatic
    fun a(text: String?): Boolean = text.isNullOrEmpty()
}
