package com.edu.classroom.base.sdkmonitor

import com.edu.classroom.base.config.ClassroomConfigDsl

/** The quality monitor's settings: whether events are reported at all. */
class MonitorConfig private constructor(builder: Builder) {
    val enabled: Boolean = builder.enabled

    @ClassroomConfigDsl
    class Builder {
        var enabled: Boolean = true

        fun build(): MonitorConfig = MonitorConfig(this)
    }
}
