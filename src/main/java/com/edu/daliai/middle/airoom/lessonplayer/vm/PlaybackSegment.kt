/*
 * Holds a primary component, an optional secondary one, and start and end times that both default
 * to zero.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.ComponentHolder

/**
 * 播放片段
 */
class PlaybackSegment(
    val primary: ComponentHolder?,
    val secondary: ComponentHolder? = null,
    val startTime: Long = 0L,
    val endTime: Long = 0L
) {
    val isSecondaryPresent = secondary != null
}
