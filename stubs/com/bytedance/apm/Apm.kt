// Stand-in for the APM SDK: init and start take their configs; monitor events go to the debug log.
package com.bytedance.apm

import android.app.Application
import android.util.Log
import org.json.JSONObject

/** The APM instance. */
class a_2 private constructor() {
    var initConfig: com.bytedance.apm.config.b_2? = null
        private set
    var startConfig: com.bytedance.apm.config.c? = null
        private set

    fun a(application: Application, config: com.bytedance.apm.config.b_2) {
        initConfig = config
    }

    fun a(config: com.bytedance.apm.config.c) {
        startConfig = config
        config.lifecycle?.a()
    }

    companion object {
        private val instance = a_2()

        @JvmStatic
        fun a(): a_2 = instance
    }
}

/** Monitor events. */
object b_2 {
    @JvmStatic
    fun a(service: String?, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        Log.d("apm", "event $service $category $metric $extra")
    }

    @JvmStatic
    fun a(logType: String?, extra: JSONObject?) {
        Log.d("apm", "log $logType $extra")
    }

    @JvmStatic
    fun a(service: String?, status: Int, duration: JSONObject?, extra: JSONObject?) {
        Log.d("apm", "status $service $status $duration $extra")
    }

    /** Log upload: flushes through the callback, then lists the range; no upload server here. */
    @JvmStatic
    fun a(logDir: String, startSeconds: Long, endSeconds: Long, scene: String, flush: com.bytedance.apm.a.e?) {
        flush?.a()
        Log.d("apm", "log upload $scene $logDir $startSeconds-$endSeconds")
    }
}
