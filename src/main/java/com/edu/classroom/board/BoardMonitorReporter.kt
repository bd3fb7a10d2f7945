/*
 * Implements DoodleLogger by routing the doodle layer's debug, event and error logs to BoardLog at
 * matching levels. Monitor events go to SdkMonitorReporter under one fixed service name.
 * Timestamps come from NtpClock.
 */
package com.edu.classroom.board

import android.os.Bundle
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.doodle.out.DoodleLogger
import org.json.JSONObject
import javax.inject.Inject

/**
 * 转发画板的日志与监控上报
 */
class BoardMonitorReporter @Inject constructor() : DoodleLogger {
    override fun logValue(tag: String, message: String) {
        // Tag and message are merged into one debug string rather than passed as separate fields.
        BoardLog.d("tag=$tag, message=$message")
    }

    override fun logEvent(
        serviceName: String,
        extraData: Bundle?,
    ) {
        BoardLog.i(serviceName, extraData)
    }

    override fun monitorErrorEvent(
        serviceName: String,
        throwable: Throwable?,
        extraData: Bundle?,
    ) {
        BoardLog.e(serviceName, throwable, extraData)
    }

    override fun monitorService(eventDesJson: JSONObject?, eventDesExt: JSONObject?, eventDesTime: JSONObject?) {
        // The three JSON arguments map in order to category, metric and extra, and are passed
        // through unchanged even when null.
        SdkMonitorReporter.reportEvent(
            service = "classroom_board_service",
            category = eventDesJson,
            metric = eventDesExt,
            extra = eventDesTime,
        )
    }

    override fun getTimestamp(): Long {
        // Uses NtpClock rather than System.currentTimeMillis, so the doodle layer's times follow
        // that clock.
        return NtpClock.currentTimeMillis()
    }
}
