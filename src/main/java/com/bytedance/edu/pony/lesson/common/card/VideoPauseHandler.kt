package com.bytedance.edu.pony.lesson.common.card

import com.edu.daliai.middle.airoom.core.video.IVideoWidget

/**
 * Pauses a prepared widget and records it. An unprepared widget only clears the flag, and null
 * changes nothing.
 */
class VideoPauseHandler(private val owner: LessonCommonCardsView) : (IVideoWidget?) -> Unit {
    override fun invoke(widget: IVideoWidget?) {
        widget?.let {
            if (it.isPrepared()) {
                owner.pausedForVideo = true
                it.pause()
            } else {
                owner.pausedForVideo = false
            }
        }
    }
}
