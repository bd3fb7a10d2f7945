/*
 * Settings and listeners recorded before a player exists. SimpleVideoView.setupPlayer applies them
 * once, treating negative numbers as unset.
 */
package com.bytedance.edu.pony.video

class VideoConfig {

    // 播放时跳转指定位置
    var seekPosition = -1L
    // 播放速率
    var speed = -1f
    // 循环播放
    var loop: Boolean = false
    // 自动播放,默认开启
    var autoPlay: Boolean = true
    var paused: Boolean = false
        private set
    // 音量
    var volume: Float = -1f
        private set

    var statusListeners = arrayListOf<VideoStatusListener>()
        private set
    var progressListeners = arrayListOf<VideoProgressListener> ()
        private set
    var progressIntervals = hashMapOf<VideoProgressListener, Long> ()
        private set

    /**
     * Clears only the listener collections; scalar settings keep their values.
     */
    fun reset() {
        statusListeners.clear()
        progressListeners.clear()
        progressIntervals.clear()
    }

}
