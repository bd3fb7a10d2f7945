/*
 * A VideoSource whose payload is a video engine DataSource built around the stored url.
 */
package com.bytedance.edu.pony.video.source.engine

import com.bytedance.edu.pony.video.datasource.VideoSource
import com.ss.ttvideoengine.DataSource

class EngineVideoSource : VideoSource<DataSource> {
    private var url: String? = null

    private var cover: String? = null

    override val coverUri: String?
        get() = cover

    override val data: DataSource
        get() = object : DataSource {
            // Ignores the URI map and the version and returns the stored url, which may be null;
            // each read of data builds a new such object.
            override fun apiForFetcher(uriList: MutableMap<String, String>?, version: Int): String? {
                return url
            }
        }
}
