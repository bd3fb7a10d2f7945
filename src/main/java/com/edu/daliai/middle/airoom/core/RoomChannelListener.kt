/*
 * Specializes AimRoomLogger with the fixed log title OtherOptionsProvider and can only be built
 * inside this module, from a possibly null MonitorLogger.
 */
package com.edu.daliai.middle.airoom.core

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class RoomChannelListener internal constructor(monitorLogger: MonitorLogger?) : AimRoomLogger(monitorLogger) {
    public override fun getLogTitle(): LogTitles {
        return OtherOptionsProvider
    }
}
