package com.bytedance.edu.pony.video.source.model

import com.bytedance.edu.pony.video.datasource.VideoSource
import com.ss.ttvideoengine.model.VideoModel

/**
 * Wraps a VideoModel unchanged; cover and start position are optional arguments with defaults.
 */
class ModelVideoSource(
    private val videoModel: VideoModel,
    override val coverUri: String? = "",
    override val startTime: Long = 0
) : VideoSource<VideoModel> {
    override val data: VideoModel
        get() = videoModel
}
