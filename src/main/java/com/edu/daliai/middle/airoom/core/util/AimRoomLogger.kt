/*
 * Sends every log call to the injected MonitorLogger, or to the inherited logger built with the
 * tag "aim_room" when no delegate is given.
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.MonitorActionLogger
import com.bytedance.eai.monitor.MonitorLogger
import org.json.JSONObject

abstract class AimRoomLogger(private val delegate: MonitorLogger?) : MonitorActionLogger("aim_room") {

    override fun log(level: Int, msg: String, obj: JSONObject?, title: Array<String>) {
        if (delegate == null) {
            super.log(level, msg, obj, title)
        } else {
            delegate.log(level, msg, obj, title)
        }
    }
}
