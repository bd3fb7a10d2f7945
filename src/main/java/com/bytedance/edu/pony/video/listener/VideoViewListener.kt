/*
 * Callbacks the owner of a SimpleVideoView receives across its life: creation, state changes
 * passed as a raw Int, full-screen toggles and destruction.
 */
package com.bytedance.edu.pony.video.listener

import com.bytedance.edu.pony.video.SimpleVideoView

interface VideoViewListener {

    /**
     *  [SimpleVideoView]创建完成回调
     */
    fun onVideoViewCreated(videoView: SimpleVideoView)

    /**
     *  [SimpleVideoView]状态更新回调
     */
    fun onVideoViewStateChanged(videoView: SimpleVideoView, state: Int)

    /**
     * 全屏状态改变回调
     */
    fun onFullScreenChanged(videoView: SimpleVideoView, fullScreen: Boolean)

    /**
     * [SimpleVideoView]销毁回调
     */
    fun onVideoViewDestroyed(videoView: SimpleVideoView)
}
