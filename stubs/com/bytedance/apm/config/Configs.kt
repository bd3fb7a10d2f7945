// Stand-in for the APM SDK: the init (b_2, built by s()) and start (c, built by a()) configs.
package com.bytedance.apm.config

import org.json.JSONObject

class b_2(val debug: Boolean, val delay: Long) {
    class Builder {
        private var debug = false
        private var delay = 0L

        fun a(debug: Boolean) = apply { this.debug = debug }

        fun a(delay: Long) = apply { this.delay = delay }

        fun a(): b_2 = b_2(debug, delay)
    }

    companion object {
        @JvmStatic
        fun s() = Builder()
    }
}

class c(val header: JSONObject?, val lifecycle: com.bytedance.apm.e.b_2?) {
    class Builder {
        private var header: JSONObject? = null
        private var lifecycle: com.bytedance.apm.e.b_2? = null

        fun a(header: JSONObject?) = apply { this.header = header }

        /**
         * In this stub these setters keep nothing, so the built config holds only header and
         * lifecycle, unlike the real builder, which stores each setting.
         */
        fun a(flag: Boolean) = apply { }

        fun b(flag: Boolean) = apply { }

        fun c(flag: Boolean) = apply { }

        fun a(delay: Long) = apply { }

        fun a(cloudMessage: com.monitor.cloudmessage.b_2) = apply { }

        fun a(listener: com.bytedance.apm.e.c) = apply { }

        fun a(widget: com.bytedance.memory.MemoryWidget) = apply { }

        fun a(params: com.bytedance.apm.core.b_2) = apply { }

        fun a(lifecycle: com.bytedance.apm.e.b_2) = apply { this.lifecycle = lifecycle }

        fun a(): c = c(header, lifecycle)
    }

    companion object {
        @JvmStatic
        fun a() = Builder()
    }
}
