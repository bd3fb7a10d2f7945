/*
 * Declares control of the class video player: volume, which vid and teacher vid to use, per-vid
 * status and error updates, and start, pause and stop. It also exposes LiveData for the rendering
 * TextureView and for the playing and loading flags.
 */
package com.edu.classroom.classvideo.api

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface ClassVideoPlayer {

    fun getTextureView(): LiveData<TextureView>

    fun setVolume(volume: Float)

    fun setVid(vid: String)

    fun setTeacherVid(vid: String)

    fun updateVidStatus(vid: String, status: Int)

    fun updateVidError(vid: String, errCode: Int?)

    fun start()

    fun pause()

    fun stop()

    fun getPlayingLiveData(): MutableLiveData<Boolean>

    fun getLoadingLiveData(): MutableLiveData<Boolean>
}
