package com.edu.classroom.rtc.manager.engine

/**
 * Knows whether the process-wide RTC engine was destroyed outside the classroom (the AI room's
 * link-mic helper destroys it when it stops), so the next classroom engine is created anew.
 */
object RtcEngineManager {

    @Volatile
    private var released = false

    @JvmStatic
    fun setReleased(released: Boolean) {
        this.released = released
    }
}
