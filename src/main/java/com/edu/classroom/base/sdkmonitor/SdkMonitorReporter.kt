package com.edu.classroom.base.sdkmonitor

import com.edu.classroom.base.log.Logger2
import org.json.JSONObject

/**
 * Reports the classroom's service events (status, metrics, category and extra logs) to the SDK
 * monitor; here each event is written to the classroom log under the tag "sdk_monitor".
 */
object SdkMonitorReporter {
    private val log = Logger2("sdk_monitor")

    @Volatile
    var enabled = true

    @JvmStatic
    @JvmOverloads
    fun reportEvent(service: String, category: JSONObject?, metric: JSONObject? = null, extra: JSONObject? = null) {
        if (!enabled) return
        log.i("$service category=$category metric=$metric extra=$extra")
    }

    @JvmStatic
    @JvmOverloads
    fun dispatchEvent(service: String, category: JSONObject?, metric: JSONObject? = null, extra: JSONObject? = null) =
        reportEvent(service, category, metric, extra)

    @JvmStatic
    @JvmOverloads
    fun monitorEvent(service: String, category: JSONObject?, metric: JSONObject? = null, extra: JSONObject? = null) =
        reportEvent(service, category, metric, extra)

    @JvmStatic
    @JvmOverloads
    fun reportStatus(service: String, category: JSONObject?, extra: JSONObject? = null) =
        reportEvent(service, category, null, extra)

    /** A service's status code (0 for success) with its extra data. */
    @JvmStatic
    fun reportStatus(service: String, status: Int, extra: JSONObject?) =
        reportEvent(service, JSONObject().put("status", status), null, extra)

    @JvmStatic
    fun reportCommonLog(service: String, log: JSONObject?) = reportEvent(service, null, null, log)

    @JvmStatic
    fun reportStatusOnly(service: String, category: JSONObject?, extra: JSONObject?) =
        reportEvent(service, category, null, extra)
}
