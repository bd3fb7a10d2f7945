// Stand-in for the image library (ByteDance Fresco fork): the request listener (c) and its base (a_2).
package com.facebook.imagepipeline.e

interface c {
    fun onRequestFailure(id: String?, message: String?, error: Throwable?, extra: Map<String, String>?)
}

abstract class a_2 : c {
    open fun a(id: String?, msg: String?, err: Throwable?, extra: Map<String, String>?) {}

    override fun onRequestFailure(id: String?, message: String?, error: Throwable?, extra: Map<String, String>?) =
        a(id, message, error, extra)
}
