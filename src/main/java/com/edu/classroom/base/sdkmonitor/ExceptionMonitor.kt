package com.edu.classroom.base.sdkmonitor

import org.json.JSONObject

/**
 * Reports caught exceptions to the SDK monitor as a "classroom_exception" event with the
 * exception's class and message, plus the caller's category and extra data.
 */
object ExceptionMonitor {

    @JvmOverloads
    fun reportException(e: Throwable, category: JSONObject? = null, extra: JSONObject? = null) {
        val cat = category ?: JSONObject()
        cat.put("exception", e.javaClass.name)
        cat.put("message", e.message ?: "")
        SdkMonitorReporter.reportEvent("classroom_exception", cat, null, extra)
    }
}
