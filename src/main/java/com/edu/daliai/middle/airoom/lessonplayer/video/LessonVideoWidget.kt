/*
 * Extends IVideoWidget with what the lesson player needs: a status listener, a seek-to-element
 * listener, a break-point reporter and a data source setter; LessonVideoView implements it.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import com.bytedance.edu.pony.video.VideoStatus
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.video.IVideoWidget

interface LessonVideoWidget : IVideoWidget {
    fun setVideoStatusListener(videoStatusChanged: (data: ComponentHolder, videoStatus: VideoStatus) -> Unit)
    fun setSeekToElementListener(onSeekToElement: (data: ComponentHolder, clickElement: ComponentHolder, timeMs: Long) -> Unit)

    fun setBreakPointReporter(breakPointReporter: (data: ComponentHolder, timeMs: Long) -> Unit)
    fun setDataSource(dataSource: LessonVideoDataSource)

    /**
     * Plays on from where the video stands (play() starts over).
     */
    fun resumePlayback()
}
