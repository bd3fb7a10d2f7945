/*
 * Measures, only when the app's debug property is on, the time from recordShowStart to
 * logShowDuration and logs it through CourseWareLogger. Both calls share the single startTime
 * field, so a start must come before the log call to produce a duration.
 */
package com.edu.classroom.courseware.api

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.courseware.api.provider.CourseWareLogger

object CoursewareTrace {
    /**
     * Stored once when the object is first used, so later changes to the debug property have no
     * effect.
     */
    private val enabled = ClassroomConfig2.getInstance().appProperty.debug
    private var startTime: Long = 0L

    fun recordShowStart() {
        runIfEnabled {
            startTime = System.currentTimeMillis()
        }
    }

    fun logShowDuration() {
        runIfEnabled {
            if (startTime != 0L) {
                val duration = System.currentTimeMillis() - startTime
                CourseWareLogger.i("TraceUtil#onCoursewareShow，duration:${duration} startTime:$startTime")
            }
            // Reset even when nothing was recorded, so a second log call without a new start logs
            // nothing.
            startTime = 0L
        }
    }

    fun runIfEnabled(block: () -> Unit) {
        if (enabled) {
            block()
        }
    }
}
