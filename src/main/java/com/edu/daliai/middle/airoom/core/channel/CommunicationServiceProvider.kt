/*
 * Supplies a logger for communication code: each getChannelService call returns a new logger on
 * LessonTracker.tracker whose log title is the single lazily built CommunicationTags, meaning the
 * base titles followed by "communication".
 */
package com.edu.daliai.middle.airoom.core.channel

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.BaseLogTitles

object CommunicationServiceProvider {

    val tags: CommunicationTags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommunicationTags() }

    class CommunicationTags : BaseLogTitles() {
        private var tagArray: Array<String>? = null
        override fun getTitles(): Array<String> {
            // The combined array is computed once, then returned unchanged on later calls.
            return tagArray ?: (super.getTitles() + arrayOf("communication")).also { tagArray = it }
        }
    }

    @JvmStatic
    fun getChannelService(): AimRoomLogger =
        object : AimRoomLogger(LessonTracker.tracker) {
            override fun getLogTitle(): LogTitles {
                return tags
            }
        }
}
