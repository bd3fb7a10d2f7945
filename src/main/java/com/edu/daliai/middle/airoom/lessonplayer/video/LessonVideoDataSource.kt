/*
 * Bundles what LessonVideoView needs to load one video; isLanguageTransition switches it to a bare
 * video type and stops break-point reporting for that video.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video

import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.ss.ttvideoengine.model.VideoModel

data class LessonVideoDataSource(
    val videoId: String,
    val videoModel: VideoModel,
    val elementData: ComponentHolder,
    val startPlayTime: Long = 0,
    val titleInfo: IVideoWidget.TitleInfo = IVideoWidget.TitleInfo(),
    val isLanguageTransition: Boolean = false
)
