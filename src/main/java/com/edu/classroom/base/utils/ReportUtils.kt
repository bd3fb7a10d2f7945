package com.edu.classroom.base.utils

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

/**
 * Reports of the classroom's engines to the SDK monitor.
 */
object ReportUtils {
    /** The channel the RTC engine runs, once it has joined. */
    fun reportEngineId(engineId: String) {
        SdkMonitorReporter.reportCommonLog("classroom_rtc_engine", JSONObject().put("engine_id", engineId))
    }
}
