// Stand-in for the legacy monitor SDK: events go to the debug log; every sampling switch is off.
package com.bytedance.framwork.core.monitor

import android.util.Log
import org.json.JSONObject

object MonitorUtils {
    @JvmStatic
    fun monitorEvent(service: String?, params: JSONObject?, sample: Boolean) {
        Log.d("monitor", "$service $params")
    }

    @JvmStatic
    fun logEvent(event: String?, params: JSONObject?) {
        Log.d("monitor", "$event $params")
    }
}

object a_2 {
    /** Turns on debug reporting. */
    @JvmStatic
    fun a() {}

    @JvmStatic
    fun a(service: String?, status: Int, extra: JSONObject?) {
        Log.d("monitor", "$service $status $extra")
    }

    @JvmStatic
    fun a(service: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        Log.d("monitor", "$service $category $metric $extra")
    }

    @JvmStatic
    fun a(logType: String?, log: JSONObject?) {
        Log.d("monitor", "$logType $log")
    }

    /** Whether a log type is sampled. */
    @JvmStatic
    fun a(logType: String?): Boolean = false

    @JvmStatic
    fun a(start: Long, end: Long, url: String?, ip: String?, traceId: String?, status: Int, extra: JSONObject?) {
        Log.d("monitor", "api $url $status")
    }

    @JvmStatic
    fun b(start: Long, end: Long, url: String?, ip: String?, traceId: String?, status: Int, extra: JSONObject?) {
        Log.d("monitor", "api error $url $status")
    }
}
