/*
 * Adapts the RTC engine and the user info source to the classroom aperture interfaces. Nearly
 * every method forwards to rtcManager. Stream ids, roles and equipment rules come straight from
 * the engine. Per-user views, states, audio flags and attributes come from the stream that
 * getStream returns for a uid. Mute, role and enable calls go directly to the engine. A few
 * results are derived with Transformations.map, turning a stream state or audio flag into a
 * Boolean or an Int, and nicknames come from userInfoManager instead. The only state held here is
 * the flag that lets startPublishing act once.
 */
package com.edu.aperture

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import javax.inject.Inject

class ApertureProviderImpl @Inject constructor(private val rtcManager: RtcEngine,
    private val userInfoManager: UserInfoSource) : ClassroomFacade, ApertureProvider {

    /**
     * Set by the first startPublishing call and never cleared here, so later calls leave video
     * unchanged.
     */
    private var hasStarted = false

    override fun getUserIds(): LiveData<Set<String>> {
        return rtcManager.getStreamIds()
    }

    override fun getClientRoles(): LiveData<Map<String, ClientRole>> {
        return rtcManager.getClientRoles()
    }

    override fun getVideoView(
        uid: String,
        isMainStream: Boolean,
        tag: IPlaybackVideoProvider.VideoTag?
    ): MutableLiveData<TextureView> {
        // Only uid picks the stream; isMainStream and tag do not change which LiveData is
        // returned.
        return rtcManager.getStream(uid).getViewLiveData()
    }

    override fun getVideoState(uid: String): MutableLiveData<Int> {
        return rtcManager.getStream(uid).getStateLiveData()
    }

    override fun setAudioEnabled(enabled: Boolean) {
        rtcManager.setAudioEnabled(enabled)
    }

    override fun getUserName(uid: String): MutableLiveData<String> {
        // The nickname is read from the channel that userInfoManager gives for the uid, not from
        // the RTC engine.
        return userInfoManager.getMessageChannel(uid).nicknameLiveData
    }

    fun onUserOffline(uid: String) {
    }

    fun getAudioEnabled(uid: String): MutableLiveData<Boolean> {
        return rtcManager.getStream(uid).getAudioEnabledLiveData()
    }

    fun startPublishing(publishing: Boolean) {
        if (!hasStarted) {
            hasStarted = true
            // Only the first call reaches the engine: startPublishing(true) followed by
            // startPublishing(false) enables video and keeps it enabled.
            rtcManager.setVideoEnabled(publishing)
        }
    }

    override fun getRtcConfRules(): LiveData<Map<RtcEquipment, RtcConfRule>> {
        return rtcManager.getEquipmentRules()
    }

    override fun isVideoPlaying(uid: String): LiveData<Boolean> {
        // Any non-zero state counts as playing: state 0 maps to false, state 2 maps to true.
        return Transformations.map(rtcManager.getStream(uid).getStateLiveData()) { it != 0 }
    }

    override fun getAudioLevel(uid: String): LiveData<Int> {
        // The audio flag becomes a level of 1 when enabled and 0 otherwise, rather than a measured
        // volume.
        return Transformations.map(getAudioEnabled(uid)) { if (it) 1 else 0 }
    }

    /**
     * A user is offline once the engine no longer lists a stream of theirs.
     */
    override fun getUserOffline(uid: String): LiveData<Boolean> {
        return Transformations.map(rtcManager.getStreamIds()) { !it.contains(uid) }
    }

    override fun startVideo(uid: String) {
        // Unmuting passes false; stopVideo passes true with the same first argument, so the two
        // calls undo each other.
        rtcManager.setStreamMuted("aperture", uid, false)
    }

    override fun stopVideo(uid: String) {
        rtcManager.setStreamMuted("aperture", uid, true)
    }

    override fun removeAperture(roomId: String) {
        // The keys of the room's remote streams are used as uids, and each one is muted through
        // stopVideo.
        rtcManager.getRemoteStreams(roomId).keys.forEach { stopVideo(it) }
    }

    override fun setVideoEnabled(enabled: Boolean) {
        rtcManager.setVideoEnabled(enabled)
    }

    override fun setEnabled(enabled: Boolean) {
        // Audio and video are switched together in this order, while setAudioEnabled and
        // setVideoEnabled change only one of them.
        rtcManager.setAudioEnabled(enabled)
        rtcManager.setVideoEnabled(enabled)
    }

    override fun forceStopFPSCheck(stop: Boolean) {
    }

    override fun joinRoomAsBroadcaster(roomId: String) {
        rtcManager.setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
    }

    override fun getStreamInfo(uid: String, isSmallStream: Boolean): LiveData<Map<String, String>> {
        val stream = rtcManager.getStream(uid)
        return if (ClassroomConfig2.instance().accountInfo.userIdProvider.invoke() == uid) {
            stream.getAttributesLiveData()
        } else {
            stream.getAttributesLiveData()
        }
    }
}
