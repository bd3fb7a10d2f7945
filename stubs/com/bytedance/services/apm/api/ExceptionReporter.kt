// Stand-in for the APM exception reporter: it logs what it is given.
package com.bytedance.services.apm.api

import android.util.Log

object ExceptionReporter {
    @JvmStatic
    fun report(t: Throwable?, message: String?) {
        Log.e("ExceptionReporter", message.orEmpty(), t)
    }
}
