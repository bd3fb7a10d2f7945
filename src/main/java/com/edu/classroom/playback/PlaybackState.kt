/*
 * Holds per-user playback state keyed by uid, and exposes the texture view and playing flag
 * through LiveData for observers.
 */
package com.edu.classroom.playback

import android.view.TextureView
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.player.PlayerApi
import com.ss.ttvideoengine.Resolution

open class PlaybackState(var uid: String) {
    val textureLiveData: MutableLiveData<TextureView> by lazy { MutableLiveData<TextureView>() }

    val playingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var listener: PlaybackCallback? = null

    var prepared = false

    // Every new texture is also posted to observers of textureLiveData.
    var textureView: TextureView? = null
        set(value) {
            // postValue may be called from any thread, and observers get the texture later, on the
            // main thread.
            textureLiveData.postValue(value)
            field = value
        }

    var resolution = Resolution.Standard

    var player: PlayerApi? = null
}
