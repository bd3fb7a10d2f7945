/*
 * Logs through AimRoomLogger with the given MonitorLogger, using LinkMicTags as log title.
 */
package com.edu.daliai.middle.linkmic

import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class MonitorLog(logger: MonitorLogger) : AimRoomLogger(logger) {

    override fun getLogTitle(): LogTitles = LinkMicTags
}
