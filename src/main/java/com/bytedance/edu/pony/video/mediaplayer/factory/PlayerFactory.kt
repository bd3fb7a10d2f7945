/*
 * Builds players of type M; create may return null, so callers must check.
 */
package com.bytedance.edu.pony.video.mediaplayer.factory

import com.bytedance.edu.pony.video.mediaplayer.VideoMediaPlayer

interface PlayerFactory<M: VideoMediaPlayer> {
    fun create(): M?
}
