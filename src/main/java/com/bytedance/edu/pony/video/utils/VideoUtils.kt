/*
 * Returns a video model's width and height, or 0 when no model is given.
 */
package com.bytedance.edu.pony.video.utils

import com.ss.ttvideoengine.model.IVideoModel

object VideoUtils {
    fun getVideoWidth(videoModel: IVideoModel?): Int = videoModel?.getVideoWidth() ?: 0

    fun getVideoHeight(videoModel: IVideoModel?): Int = videoModel?.getVideoHeight() ?: 0
}
