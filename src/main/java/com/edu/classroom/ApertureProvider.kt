/*
 * Every getter takes a user id and returns LiveData, so screens observe the value and follow its
 * changes instead of reading it once. The start, stop, join and enable calls drive the state that
 * these getters report.
 */
package com.edu.classroom

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.rtc.api.entity.ClientRole
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment

/**
 * The users' video, audio and stream state as the classroom screens watch it: live over the RTC
 * engine, playback over the recorded video.
 */
interface ApertureProvider {
    /**
     * With the default arguments the view shows the user's main stream; isMainStream and tag
     * choose another stream or a recorded video.
     */
    fun getVideoView(
        uid: String,
        isMainStream: Boolean = true,
        tag: IPlaybackVideoProvider.VideoTag? = null
    ): LiveData<TextureView>

    /**
     * Unlike the other getters this returns MutableLiveData, so callers can also write the video
     * state.
     */
    fun getVideoState(uid: String): MutableLiveData<Int>

    fun isVideoPlaying(uid: String): LiveData<Boolean>

    fun getAudioLevel(uid: String): LiveData<Int>

    fun getUserOffline(uid: String): LiveData<Boolean>

    fun getUserName(uid: String): LiveData<String>

    fun getStreamInfo(uid: String, isSmallStream: Boolean = false): LiveData<Map<String, String>>

    fun getUserIds(): LiveData<Set<String>>

    fun getClientRoles(): LiveData<Map<String, ClientRole>>

    fun getRtcConfRules(): LiveData<Map<RtcEquipment, RtcConfRule>>

    fun startVideo(uid: String)

    fun stopVideo(uid: String)

    fun removeAperture(roomId: String)

    fun joinRoomAsBroadcaster(roomId: String)

    fun setAudioEnabled(enabled: Boolean)

    fun setVideoEnabled(enabled: Boolean)

    fun setEnabled(enabled: Boolean)
}
