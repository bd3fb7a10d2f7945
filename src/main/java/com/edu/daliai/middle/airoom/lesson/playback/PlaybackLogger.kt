/*
 * Supplies PlaybackTags as the log title for an AimRoomLogger built on the given monitor logger.
 */
package com.edu.daliai.middle.airoom.lesson.playback

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class PlaybackLogger(logger: MonitorLogger) : AimRoomLogger(logger) {
    override fun getLogTitle(): LogTitles {
        return PlaybackTags
    }
}
