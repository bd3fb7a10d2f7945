/*
 * Logs feedback panel actions through the given MonitorLogger, with every entry titled
 * FeedbackLogTitle.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class FeedbackMonitorLog(e: MonitorLogger) : AimRoomLogger(e) {
    override fun getLogTitle(): LogTitles {
        return FeedbackLogTitle
    }
}
