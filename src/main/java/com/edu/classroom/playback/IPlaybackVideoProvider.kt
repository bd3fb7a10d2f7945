package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.LiveData

/**
 * The recorded users' videos of a playback, per uid.
 */
interface IPlaybackVideoProvider {
    enum class VideoTag {
        VidSourceTagMain,
        VidSourceTagPrivateLinkMic
    }

    fun getVideoView(uid: String, enabledVideo: Boolean, tag: VideoTag?): LiveData<TextureView>

    fun isVideoPlaying(uid: String): LiveData<Boolean>

    fun stopVideo(uid: String)
}
