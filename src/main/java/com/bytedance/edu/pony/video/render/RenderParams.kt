/*
 * Carries render settings to a ParamsConsumer: an optional video size, a rotation and a scale
 * type; setVideoSize returns this for chaining.
 */
package com.bytedance.edu.pony.video.render

import com.bytedance.edu.pony.video.VideoViewScaleType

class RenderParams {
    private var videoSize: VideoSize? = null
    /**
     * -1 marks no rotation; RenderTextureView applies only values of zero or more.
     */
    private var rotation: Int = -1
    private var scaleType: VideoViewScaleType = VideoViewScaleType.SCREEN_SCALE_DEFAULT

    data class VideoSize(val videoWidth: Int, val videoHeight: Int)

    fun getVideoSize(): VideoSize? = videoSize

    fun getRotation(): Int = rotation

    fun getScaleType(): VideoViewScaleType = scaleType

    fun setVideoSize(videoSize: VideoSize): RenderParams = apply { this.videoSize = videoSize }
}
