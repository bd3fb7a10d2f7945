/*
 * Gates repeated taps app-wide: a click is allowed only when more than 500 ms have passed since
 * the last allowed one.
 */
package com.edu.ai.middle.study.util

object ClickThrottle {

    private var lastClickTime = 0L

    fun allowClick(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            true
        } else {
            false
        }
    }
}
