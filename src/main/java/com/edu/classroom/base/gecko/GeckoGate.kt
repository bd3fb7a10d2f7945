/*
 * Allows offline resources only while three things are true: the remote courseware setting, the
 * config's readyCheck and a local switch that failure callbacks can turn off.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.SettingsManager

object GeckoGate {

    private var enabled = true

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isAvailable(): Boolean {
        return SettingsManager.settings().coursewareSettings().isGeckoEnabled()
                && ClassroomConfig2.instance.geckoConfig.readyCheck.invoke()
                && enabled
    }
}
