package com.bytedance.edu.pony.video.utils

import com.ss.ttvideoengine.model.VideoModel
import org.json.JSONObject

object VideoModelParser {
    /**
     * Reads the video model JSON the server sends; null when the text is blank or not JSON.
     */
    fun parse(json: String?): VideoModel? {
        if (json.isNullOrBlank()) {
            return null
        }
        return try {
            VideoModel().apply { extractFields(JSONObject(json)) }
        } catch (e: Exception) {
            null
        }
    }
}
