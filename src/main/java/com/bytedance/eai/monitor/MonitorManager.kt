/*
 * Keeps the single monitoring dependency that every logger and event report goes through. It
 * reports MonitorEvents after adding user, time and status fields to their params.
 */
package com.bytedance.eai.monitor

import org.json.JSONObject

object MonitorManager {

    /**
     * This is null until updateMonitorDepend is first called, and every call through it is skipped
     * while it is null.
     */
    var monitorDepend: MonitorDepend? = null
        private set

    fun updateMonitorDepend(newMonitorDepend: MonitorDepend) {
        monitorDepend = newMonitorDepend
    }

    fun report(serviceName: String, monitorEvent: MonitorEvent) {
        reportWithStatus(serviceName, monitorEvent, 1)
    }

    private fun reportWithStatus(serviceName: String, monitorEvent: MonitorEvent, status: Int) {
        appendCommonFields(monitorEvent.params, status)
        monitorDepend?.logEvent(serviceName, monitorEvent.header, monitorEvent.extra, monitorEvent.params)
    }

    /**
     * Writes into the given object, so reporting one event twice overwrites these fields.
     */
    fun appendCommonFields(extraLog: JSONObject, status: Int) {
        extraLog.put("user_id", monitorDepend?.getUserId())
        extraLog.put("ntp_time", monitorDepend?.getNtpTime())
        extraLog.put("service_status", status)
    }
}
