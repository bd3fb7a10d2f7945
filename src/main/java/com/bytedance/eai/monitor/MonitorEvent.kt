/*
 * Holds the header, extra and params JSON for one reported event. Builder fills any missing part
 * with an empty object and writes the module and action into the header. MonitorManager.report
 * then passes the three parts on.
 */
package com.bytedance.eai.monitor

import org.json.JSONObject

class MonitorEvent private constructor(
    val header: JSONObject,
    val extra: JSONObject,
    val params: JSONObject
) {
    class Builder(private val module: String, private val action: String) {
        private var header: JSONObject? = null
        private var extra: JSONObject? = null
        private var params: JSONObject? = null

        fun withHeader(header: JSONObject?) = apply {
            this.header = header
        }

        fun withExtra(extra: JSONObject?) = apply {
            this.extra = extra
        }

        fun withParams(params: JSONObject?) = apply {
            this.params = params
        }

        /**
         * A header given to withHeader is changed in place: its action and module keys are
         * overwritten, so any values set there earlier are replaced.
         */
        fun build(): MonitorEvent {
            val mHeader = this.header ?: JSONObject()
            val mExtra = this.extra ?: JSONObject()
            val mParams = this.params ?: JSONObject()
            mHeader.put("action", action)
            mHeader.put("module", module)
            return MonitorEvent(mHeader, mExtra, mParams)
        }

        companion object {
            fun create(module: String, action: String) = Builder(module, action)
        }
    }
}
