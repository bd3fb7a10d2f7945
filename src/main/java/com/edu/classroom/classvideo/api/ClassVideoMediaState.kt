/*
 * Exposes the video's FSM media data, play info, playlist and video info as observable LiveData,
 * with dispose and clear for teardown.
 */
package com.edu.classroom.classvideo.api

import androidx.lifecycle.LiveData

interface ClassVideoMediaState {
    fun getMediaData(): LiveData<FSMMediaData>

    fun getPlayInfo(): LiveData<VideoPlayInfo>

    fun getPlaylist(): LiveData<List<String>>

    fun getVideoInfo(): LiveData<VideoInfo>

    fun dispose()

    fun clear()
}
