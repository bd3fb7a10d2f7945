package com.edu.classroom.base.sdkmonitor

import com.edu.classroom.base.config.ClassroomConfig2

/** Applies the quality config to the SDK monitor reporter at SDK init. */
object MonitorInitializer {
    @JvmStatic
    fun initialize(config: ClassroomConfig2) {
        SdkMonitorReporter.enabled = config.qualityConfig.enabled
    }
}
