// Stand-in for the push SDK: keeps the app's options, click handler and device binding; no push server
// connects here, so no message arrives.
package com.bytedance.push

import android.app.Application
import android.content.Context
import org.json.JSONObject

/** A pushed message; p is the URL it opens. */
class PushBody {
    @JvmField
    var p: String? = null
}

/** The app's push options. */
class a_2 {
    var aid = 0
    var appName: String? = null
    var channel: String? = null
    var updateVersionCode = 0
    var versionCode = 0
    var versionName: String? = null

    fun a(aid: Int) { this.aid = aid }
    fun c(appName: String?) { this.appName = appName }
    fun b(channel: String?) { this.channel = channel }
    fun c(updateVersionCode: Int) { this.updateVersionCode = updateVersionCode }
    fun b(versionCode: Int) { this.versionCode = versionCode }
    fun a(versionName: String?) { this.versionName = versionName }
}

/** The push config. */
class c_2(val application: Application, val options: com.bytedance.push.a_2, val host: String) {
    var processName: String? = null
    var clickHandler: com.bytedance.push.c.s? = null
    var eventTracker: com.bytedance.push.c.e? = null

    class a_2(application: Application, options: com.bytedance.push.a_2, host: String) {
        private val config = c_2(application, options, host)

        fun a(debug: Boolean) = this
        fun b(autoStart: Boolean) = this
        fun a(processName: String?) = apply { config.processName = processName }
        fun a(handler: com.bytedance.push.c.s) = apply { config.clickHandler = handler }
        fun a(tracker: com.bytedance.push.c.e) = apply { config.eventTracker = tracker }
        fun a(): c_2 = config
    }
}

/** The push service. */
class b_2 private constructor() {
    var config: c_2? = null
        private set
    var deviceId: String? = null
        private set

    fun a(config: c_2) {
        this.config = config
    }

    fun a(deviceId: String?, installId: String?, channel: String?) {
        this.deviceId = deviceId
    }

    fun a(context: Context?, settings: JSONObject?) {}

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun a(): b_2 = instance
    }
}
