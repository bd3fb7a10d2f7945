// Stand-in for the SmartRouter SDK: route errors and their listener.
package com.bytedance.router.listener.error

import com.bytedance.router.RouteIntent

enum class ErrorType { NOT_FOUND, EXCEPTION }

class SmartRouterException : RuntimeException {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable?) : super(cause)
}

fun interface OnErrorListener {
    fun onError(type: ErrorType?, intent: RouteIntent?, e: Exception?)
}
