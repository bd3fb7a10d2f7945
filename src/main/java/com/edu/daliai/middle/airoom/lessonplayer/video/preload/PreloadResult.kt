/*
 * Bundles a preload outcome: success flag, loaded VideoModels and optional failure, all private.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video.preload

import com.ss.ttvideoengine.model.VideoModel

class PreloadResult constructor(
    private val success: Boolean = false,
    private val resultList: List<VideoModel> = emptyList(),
    private val failure: PreloadFailure? = null
)
