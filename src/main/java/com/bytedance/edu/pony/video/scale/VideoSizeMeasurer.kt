/*
 * Contract for sizing a video view: the setters record the video's size, rotation and scale mode,
 * and measure turns parent specs into a width and height array.
 */
package com.bytedance.edu.pony.video.scale

import com.bytedance.edu.pony.video.VideoViewScaleType

interface VideoSizeMeasurer {

    /**
     * 设置视频大小
     */
    fun setVideoSize(width: Int, height: Int)

    /**
     * 设置旋转角度
     */
    fun setRotation(degree: Int)

    /**
     * 设置预设缩放模式
     */
    fun setScaleType(scaleType: VideoViewScaleType)

    /**
     * 根据[widthMeasureSpec]、[heightMeasureSpec]测算实际宽高
     */
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IntArray
}
