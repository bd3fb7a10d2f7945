/*
 * Makes TtVideoPlayer the default player, building a new instance on each create call and never
 * returning null.
 */
package com.bytedance.edu.pony.video.mediaplayer.factory

import com.bytedance.edu.pony.video.mediaplayer.VideoMediaPlayer
import com.bytedance.edu.pony.video.mediaplayer.impl.TtVideoPlayer

class DefaultPlayerFactory : PlayerFactory<VideoMediaPlayer> {
    override fun create(): VideoMediaPlayer {
        return TtVideoPlayer()
    }
}
