// Stand-in for the SDK monitor: its version, logged with the classroom's enter-room events.
package com.bytedance.framwork.core.sdkmonitor

object SDKMonitorUtils {
    @JvmStatic
    fun getSdkVersion(): String = "stand-in"
}
