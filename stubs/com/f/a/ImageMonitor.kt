// Stand-in for the image monitor of the Fresco fork: the request listener (d) and the monitor callback (h, set by c).
package com.f.a

import org.json.JSONObject

class d : com.facebook.imagepipeline.listener.BaseRequestListener()

interface h {
    fun a(taskStartTime: Long, taskEndTime: Long, uri: String?, networkStats: com.bytedance.ttnet.d.b_2?, e: Throwable?, config: JSONObject?)
    fun a(success: Boolean, metric: String?, extra: JSONObject?)
}

object c {
    @JvmStatic
    var monitor: h? = null
        private set

    @JvmStatic
    fun a(monitor: h) {
        this.monitor = monitor
    }
}
