package com.edu.daliai.middle.airoom.lessonplayer

import com.edu.daliai.middle.airoom.lessonplayer.video.SimpleLessonVideoWidget
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to aiHolderVideo on one LessonPlayer. The name and JVM getter signature
 * passed to the base class identify the property, while get and set access it directly.
 */
internal class ResumeAiHolderVideoProperty(p: LessonPlayer) :
    MutablePropertyReference0Impl(
        p,
        LessonPlayer::class.java,
        "aiHolderVideo",
        "getAiHolderVideo()Lcom/edu/daliai/middle/airoom/lessonplayer/video/SimpleLessonVideoWidget;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as LessonPlayer).aiHolderVideo
    }

    /**
     * A null value or another type throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as LessonPlayer).aiHolderVideo = value as SimpleLessonVideoWidget
    }
}
