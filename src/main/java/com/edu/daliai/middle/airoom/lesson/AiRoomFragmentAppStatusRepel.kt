/*
 * A logger that reports under the OtherOptionsProvider log title; all other logging behaviour is
 * inherited from AimRoomLogger.
 */
package com.edu.daliai.middle.airoom.lesson

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.OtherOptionsProvider
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class AiRoomFragmentAppStatusRepel(logger: MonitorLogger) : AimRoomLogger(logger) {

    override fun getLogTitle(): LogTitles {
        return OtherOptionsProvider
    }
}
