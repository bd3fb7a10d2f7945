package com.bytedance.edu.pony.video.mediaplayer

/**
 * 播放器提供类
 */
interface PlayerProvider {
    /**
     * Returns a non-null player, so callers need no null check.
     */
    fun getPlayer(): VideoMediaPlayer
}
