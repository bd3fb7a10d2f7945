/*
 * Sends Gecko init, update and interception outcomes as "classroom_gecko_service" events through
 * SdkMonitorReporter, each one carrying a one-field JSON object keyed by its kind of result.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

object GeckoMonitor {

    /**
     * Codes passed in from the shown code are 0 for success, 1 for an invalid config, 2 for a
     * closed gate, 3 for a failed version check and 4 for a failed update.
     */
    fun reportInitResult(result: Int) {
        val data = JSONObject().apply {
            put("gecko_init_result", result)
        }
        SdkMonitorReporter.reportEvent(
            "classroom_gecko_service",
            data,
            null,
            null
        )
    }

    /**
     * A null channel is sent as an empty string, and update failures pass version 0.
     */
    fun reportUpdateResult(result: Int, group: String, channel: String?, version: Long) {
        val data = JSONObject().apply {
            put("gecko_update_result", result)
        }
        val json = JSONObject().apply {
            put("group", group)
            put("channel", channel ?: "")
            put("version", version)
        }
        SdkMonitorReporter.reportEvent(
            "classroom_gecko_service",
            data,
            null,
            json
        )
    }

    fun reportInterceptResult(result: Int) {
        val data = JSONObject().apply {
            put("gecko_intercept_result", result)
        }
        SdkMonitorReporter.reportEvent(
            "classroom_gecko_service",
            data
        )
    }
}
