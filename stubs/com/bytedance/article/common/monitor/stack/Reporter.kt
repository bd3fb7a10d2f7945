// Stand-in for the ensure/crash reporter: logs what it is given.
package com.bytedance.article.common.monitor.stack

import android.util.Log

object CrashReporter {
    @JvmStatic
    @JvmOverloads
    fun report(t: Throwable?, message: String? = null) {
        Log.e("CrashReporter", message.orEmpty(), t)
    }

    @JvmStatic
    fun reportException(t: Throwable?, message: String?) = report(t, message)
}

object b_2 {
    @JvmStatic
    fun a(t: Throwable?, message: String?) {
        Log.e("ensure", message.orEmpty(), t)
    }

    @JvmStatic
    fun a(message: String?) {
        Log.e("ensure", message.orEmpty())
    }
}
