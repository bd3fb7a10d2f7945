package com.bytedance.eai.monitor

import org.json.JSONObject

/**
 * Host-supplied sink; every manager and logger call is skipped while none is registered.
 */
interface MonitorDepend {
    fun logText(serviceName: String, str: String)

    fun logJson(serviceName: String, json: JSONObject?)

    fun logEvent(serviceName: String, header: JSONObject?, common: JSONObject?, event: JSONObject?)

    fun getUserId2(): String

    fun getNtpTime(): String

    fun logTextSecondary(serviceName: String, str: String)

    fun logFlagged(key: String, jsonObject: JSONObject?)

    fun isFlagEnabled(): Boolean
}
