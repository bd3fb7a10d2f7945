/*
 * Keeps a process-wide map from video URI to parsed VideoModel: cacheVideos fills it from material
 * contents, getVideoModel reads it back, and clear empties it.
 */
package com.edu.daliai.middle.airoom.lessonplayer.video.preload

import com.bytedance.edu.pony.video.utils.VideoModelParser
import com.edu.daliai.middle.common.cms.MaterialContent
import com.ss.ttvideoengine.model.VideoModel

object PreloadCache {
    private val videoModelCache = hashMapOf<String, VideoModel>()

    fun cacheVideos(awireId: String, list: List<MaterialContent>?) {
        list?.let {
            it.forEach { m ->
                val videoId = m.video_info?.video_uri
                // A null list, or a material with no or empty URI, adds nothing.
                if (videoId != null && videoId.isNotEmpty()) {
                    val videoModel = VideoModelParser.parse(m.video_info!!.videoModel)
                    if (videoModel != null) {
                        // A later material with the same URI overwrites the earlier entry.
                        videoModelCache[videoId] = videoModel
                    }
                }
            }
        }
    }

    fun getVideoModel(videoId: String): VideoModel? {
        return videoModelCache[videoId]
    }

    fun clear() {
        videoModelCache.clear()
    }
}
