package com.bytedance.edu.pony.video.mediaplayer

/**
 * 播放器提供类
 */
interface PlayerProvider {
    /**
     * Null until a data source has been set.
     */
    fun getPlayer(): VideoMediaPlayer?
}
