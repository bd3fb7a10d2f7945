// Stand-in for the cloud-message SDK: a handler's result.
package com.monitor.cloudmessage.entity

class b_2(val success: Boolean, val message: String?, val extra: Any?) {
    companion object {
        @JvmStatic
        fun a(success: Boolean, message: String?, extra: Any?) = b_2(success, message, extra)
    }
}
