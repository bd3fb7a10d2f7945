/*
 * A VideoSource whose payload is a URL string, with duration and start time left at zero.
 */
package com.bytedance.edu.pony.video.source.basic

import com.bytedance.edu.pony.video.datasource.VideoSource

class BasicVideoSource : VideoSource<String?> {
    private var url: String? = null
    private var cover: String? = null

    override val data: String?
        get() = url

    override val coverUri: String?
        get() = cover
}
