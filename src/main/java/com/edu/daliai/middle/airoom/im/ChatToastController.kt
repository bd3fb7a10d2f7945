/*
 * Singleton chat-toast logger: AimRoomLogger on the lesson tracker, tagging every entry with
 * ChatTagProvider.
 */
package com.edu.daliai.middle.airoom.im

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger

object ChatToastController: AimRoomLogger(LessonTracker.tracker) {
    override fun getLogTitle(): LogTitles {
        return ChatTagProvider
    }
}
