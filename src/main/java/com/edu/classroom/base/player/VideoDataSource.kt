package com.edu.classroom.base.player

import com.bytedance.frameworks.baselib.network.http.util.f
import com.ss.ttvideoengine.DataSource

/**
 * The video engine's source for one video id: the play API of that id with the engine's parameters.
 */
class VideoDataSource(private val vid: String) : DataSource {
    override fun apiForFetcher(params: MutableMap<String, String>?, version: Int): String {
        val builder = f(PlayerApiHelper.getVideoApiUrl(vid))
        params?.forEach { builder.a(it.key, it.value) }
        return builder.a()
    }
}
