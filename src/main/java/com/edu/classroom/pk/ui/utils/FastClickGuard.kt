/*
 * Process-wide throttle that lets one click through per window of more than 3000 ms of uptime. It
 * toasts only on the first blocked call of each streak.
 */
package com.edu.classroom.pk.ui.utils

import android.os.SystemClock
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.UiConfig

object FastClickGuard {
    private var lastPassTime: Long = 0L
    private var hintShown = false

    // 3秒内只放行一次，过快时只提示一次
    fun allowClick(): Boolean {
        val timeMs = SystemClock.uptimeMillis()
        // Example: a pass at 10000 blocks 12000 with a toast and blocks 12500 silently. 13001
        // passes and rearms the hint.
        if (timeMs - lastPassTime > 3_000) {
            lastPassTime = timeMs
            hintShown = false
            return true
        } else {
            if (!hintShown) {
                UiConfig.getInstance().toast.showToast(ClassroomConfig2.getInstance().context, "发的太快啦，休息一下吧～")
            }
            // The flag is reset only when a click passes.
            hintShown = true
            return false
        }
    }
}
