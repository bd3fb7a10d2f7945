package com.edu.classroom.base.log

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

/**
 * Asks for the app's logs of a time range to be uploaded under a name. The log SDK here keeps no
 * log files, so the request is only reported.
 */
object LogUploader {

    fun upload(startTime: Long, endTime: Long, name: String) {
        val category = JSONObject().apply {
            put("start_time", startTime)
            put("end_time", endTime)
            put("name", name)
        }
        SdkMonitorReporter.reportEvent("classroom_log_upload", category)
    }
}
