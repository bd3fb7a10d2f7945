/*
 * A logger that reports under the MaskedKeys log title; the rest of its behaviour comes from
 * AimRoomLogger.
 */
package com.edu.daliai.middle.airoom.lesson

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.daliai.middle.airoom.core.MaskedKeys
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

class AiRoomMaskFragmentBackRepel(logger: MonitorLogger) : AimRoomLogger(logger) {

    override fun getLogTitle(): LogTitles {
        return MaskedKeys
    }
}
