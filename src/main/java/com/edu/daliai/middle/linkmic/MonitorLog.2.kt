package com.edu.daliai.middle.linkmic

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

/**
 * Logger for link-mic actions, tagged with the TRTC log title.
 */
class MonitorLog(monitorLogger: MonitorLogger) : AimRoomLogger(monitorLogger) {
    override val logTitle = LogTitles.TRTC
}
