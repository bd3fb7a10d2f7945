package com.edu.classroom.courseware.api.provider.keynote.quizlog

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

/** Reports how long a courseware page of a given render type took to show. */
object RenderDurationReporter {
    fun report(renderType: Int, duration: Long) {
        SdkMonitorReporter.reportEvent(
            "classroom_courseware_render_duration",
            JSONObject().put("render_type", renderType),
            JSONObject().put("duration", duration)
        )
    }
}
