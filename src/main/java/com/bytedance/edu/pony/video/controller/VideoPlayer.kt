/*
 * Declares the playback contract by joining render-parameter input, render-view access, playback
 * controls and player access from four inherited interfaces. It adds status listeners, and
 * progress listeners grouped under a millisecond interval.
 */
package com.bytedance.edu.pony.video.controller

import com.bytedance.edu.pony.video.VideoProgressListener
import com.bytedance.edu.pony.video.VideoStatusListener
import com.bytedance.edu.pony.video.mediaplayer.PlayerControls
import com.bytedance.edu.pony.video.mediaplayer.PlayerProvider
import com.bytedance.edu.pony.video.render.ParamsConsumer
import com.bytedance.edu.pony.video.render.RenderViewProvider

interface VideoPlayer : ParamsConsumer, RenderViewProvider, PlayerControls, PlayerProvider {

    /**
     * 重置（清除所有状态监听，仅保留内部控制进度的监听）
     */
    fun reset()

    /**
     * 添加视频状态监听
     *
     */
    fun addListener(listener: VideoStatusListener)

    /**
     * 取消视频状态监听
     *
     */
    fun removeListener(listener: VideoStatusListener)

    /**
     * 添加进度回调
     */
    fun addProgressListener(intervalMs: Long, listener: VideoProgressListener)

    /**
     * 取消回调
     */
    fun removeProgressListener(listener: VideoProgressListener)

    /**
     * 取消所有进度监听
     */
    fun clearProgressListeners()

}
