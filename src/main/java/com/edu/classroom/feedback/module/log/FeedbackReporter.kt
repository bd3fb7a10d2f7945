package com.edu.classroom.feedback.module.log

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

/** Reports each problem-type fetch and submit with its result source code. */
object FeedbackReporter {

    fun report(needRefresh: Boolean, source: Int) {
        val category = JSONObject().apply {
            put("need_refresh", if (needRefresh) 1 else 0)
            put("source", source)
        }
        SdkMonitorReporter.reportEvent("classroom_feedback_service", category)
    }
}
