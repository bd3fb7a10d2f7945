package com.bytedance.edu.pony.lesson.common.card

import com.edu.daliai.middle.airoom.core.video.IVideoWidget

/**
 * Resumes only after a prepared widget was paused; null is ignored.
 */
class VideoResumeHandler(private val owner: LessonCommonCardsView) : (IVideoWidget?) -> Unit {
    override fun invoke(widget: IVideoWidget?) {
        widget?.let {
            if (owner.pausedForVideo) {
                it.resume()
            }
        }
    }
}
