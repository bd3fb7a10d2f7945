/*
 * Implements the classroom aperture interface for recorded playback, where there is no live RTC
 * session. Video views, playing state and stopping go to the playback video provider, nicknames
 * come from the user info source, and the RTC conf rules are a fixed map. Controls such as audio,
 * enable flags, and joining or removing rooms are no-ops. Several getters hand back a new
 * MutableLiveData with no value, so observers of those never receive an update.
 */
package com.edu.aperture

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import javax.inject.Inject

internal class PlaybackApertureProvider @Inject constructor(
    private val playbackProvider: IPlaybackVideoProvider,
    private val userInfoManager: UserInfoSource
) : ClassroomFacade, ApertureProvider {

    /**
     * Fixed at construction with two entries, screen share and high camera, each naming the stream
     * suffix for that equipment; nothing changes it later. Setting value requires the main thread,
     * so this object must be built there.
     */
    private val rtcConfRules: MutableLiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData<Map<RtcEquipment, RtcConfRule>>().also {

        it.value = mutableMapOf(
                RtcEquipment.RtcEquipmentShareScreen to RtcConfRule.Builder()
                    .rtc_equip(RtcEquipment.RtcEquipmentShareScreen)
                    .stream_name_suffix(".screen_share")
                    .build(),
                RtcEquipment.RtcEquipmentHighCamera to RtcConfRule.Builder()
                    .rtc_equip(RtcEquipment.RtcEquipmentHighCamera)
                    .stream_name_suffix(".high_camera")
                    .build()
            )
    }

    override fun setAudioEnabled(enabled: Boolean) {
       // ignore
    }

    override fun setVideoEnabled(enabledVideo: Boolean) {

    }

    override fun getVideoView(uid: String, enabledVideo: Boolean, tag: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> {
       return playbackProvider.getVideoView(uid, enabledVideo, tag)

    }

    override fun isVideoPlaying(uid: String): LiveData<Boolean> {
        return playbackProvider.isVideoPlaying(uid)
    }

    override fun getUserName(uid: String): LiveData<String> {
        return userInfoManager.getMessageChannel(uid).nicknameLiveData
    }

    /**
     * Each call returns a new, empty LiveData, so different callers do not share one instance.
     */
    override fun getAudioLevel(uid: String): MutableLiveData<Int> {
        // ignore
        return MutableLiveData()
    }

    override fun getStreamInfo(uid: String, b: Boolean): LiveData<Map<String, String>> {
        // ignore
        return MutableLiveData()
    }

    override fun getUserIds(): LiveData<Set<String>>  {
        // ignore
        return MutableLiveData()
    }

    override fun getVideoState(uid: String): MutableLiveData<Int> {
        // Maps the playing flag to 1 for playing and 0 otherwise. A MediatorLiveData only forwards
        // from its source while it has an active observer, and each call builds a new mediator.
        return MediatorLiveData<Int>().apply {
            addSource(playbackProvider.isVideoPlaying(uid)) { value = if (it) 1 else 0 }
        }
    }

    /**
     * A recorded user stays in the recording whether the video plays or pauses: never offline.
     */
    override fun getUserOffline(uid: String): LiveData<Boolean> {
        return MutableLiveData(false)
    }

    override fun startVideo(uid: String) {
    }

    override fun removeAperture(roomId: String) {
    }

    override fun joinRoomAsBroadcaster(roomId: String) {
    }

    override fun setEnabled(enabled: Boolean) {
    }

    override fun forceStopFPSCheck(stop: Boolean) {
    }

    override fun stopVideo(uid: String) {
        playbackProvider.stopVideo(uid)
    }

    fun onRoomIdChanged(roomId: String) {

    }
    override fun getClientRoles(): LiveData<Map<String, ClientRole>>  {
        // ignore
        return MutableLiveData()
    }

    override fun getRtcConfRules(): LiveData<Map<RtcEquipment, RtcConfRule>> {
        return this.rtcConfRules
    }
}
