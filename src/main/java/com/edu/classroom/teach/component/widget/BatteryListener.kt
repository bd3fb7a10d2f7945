package com.edu.classroom.teach.component.widget

/**
 * Told by BatteryMonitor whenever the battery level or charging state changes.
 */
interface BatteryListener {
    fun onBatteryChanged()
}
