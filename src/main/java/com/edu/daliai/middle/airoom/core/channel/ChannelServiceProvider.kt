/*
 * Supplies a logger for channel code whose titles are the base titles plus "channel"; each
 * getChannelService call builds a new logger on LessonTracker.tracker sharing the one lazily
 * created ChannelTags.
 */
package com.edu.daliai.middle.airoom.core.channel

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.BaseLogTitles

object ChannelServiceProvider {

    val tags: ChannelTags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChannelTags() }

    class ChannelTags : BaseLogTitles() {
        private var tagArray: Array<String>? = null
        override fun getTitles(): Array<String> {
            // The combined array is built on the first call and cached, so later calls reuse it.
            return tagArray ?: (super.getTitles() + arrayOf("channel")).also { tagArray = it }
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
