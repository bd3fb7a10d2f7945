/*
 * Describes what a video view observes: play info, playing and loading flags, playlist and
 * TextureView. It also declares refresh, reset and attach/detach lifecycle calls.
 */
package com.edu.classroom.classvideo.api

import android.view.TextureView
import androidx.lifecycle.LiveData

interface ClassVideoViewState {
    fun getPlayInfo(): LiveData<VideoPlayInfo>

    fun getIsPlayingLive(): LiveData<Boolean>

    fun getIsLoadingLive(): LiveData<Boolean>

    fun getPlaylist(): LiveData<List<String>>

    fun refresh()

    fun reset()

    fun getTextureLive(): LiveData<TextureView>

    fun onAttach()

    fun onDetach()

}
