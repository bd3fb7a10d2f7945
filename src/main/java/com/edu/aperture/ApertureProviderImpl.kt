package com.edu.aperture

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

/**
 * Adapter that exposes RtcEngine streams and UserInfoSource names as LiveData. It keeps no per-uid
 * state of its own, only the publish latch.
 */
class ApertureProviderImpl @Inject constructor(private val rtcManager: RtcEngine,
    private val userInfoManager: UserInfoSource) : ClassroomFacade, ApertureProvider {
    override fun observeVideoView(
        uid: String,
        isMainStream: Boolean,
        tag: IPlaybackVideoProvider.VideoTag?
    ): LiveData<TextureView> {
        return getVideoView(uid, isMainStream, tag)
    }

    override fun observeAudioState(uid: String): LiveData<Boolean> {
        return getAudioEnabled(uid)
    }

    override fun observeUserName(uid: String): LiveData<String> {
        return getUserName(uid)
    }

    /**
     * Latch for startPublishing. It is set on the first call and nothing in this class clears it.
     */
    private var hasStarted = false

    override fun getRemoteUserIds(): LiveData<Set<String>> {
        return rtcManager.streamIds
    }

    override fun getUserRoles(): LiveData<Map<String, ClientRole>> {
        return rtcManager.clientRoles
    }

    /**
     * isMainStream and tag are accepted but ignored. The view comes only from the uid's stream, so
     * every variant shares one LiveData.
     */
    fun getVideoView(
        uid: String,
        isMainStream: Boolean,
        tag: IPlaybackVideoProvider.VideoTag?
    ): MutableLiveData<TextureView> {
        return rtcManager.getStream(uid).viewLiveData
    }

    override fun getVideoState(uid: String): MutableLiveData<Int> {
        return rtcManager.getStream(uid).stateLiveData
    }

    override fun setLocalAudioEnabled(enabled: Boolean) {
        rtcManager.setAudioEnabled(enabled)
    }

    /**
     * The name comes from the uid's message channel, not from the RTC stream.
     */
    fun getUserName(uid: String): MutableLiveData<String> {
        return userInfoManager.getMessageChannel(uid).userNameLiveData
    }

    override fun onUserOffline(uid: String) {
    }

    fun getAudioEnabled(uid: String): MutableLiveData<Boolean> {
        return rtcManager.getStream(uid).audioEnabledLiveData
    }

    /**
     * Only the first call reaches setVideoEnabled. For example, startPublishing(true) followed by
     * startPublishing(false) leaves video enabled.
     */
    override fun startPublishing(publishing: Boolean) {
        if (!hasStarted) {
            hasStarted = true
            rtcManager.setVideoEnabled(publishing)
        }
    }

    override fun observeRtcConfRules(): LiveData<Map<RtcEquipment, RtcConfRule>> {
        return rtcManager.equipmentRules
    }

    override fun joinRoomAsBroadcaster(roomId: String) {
        rtcManager.setClientRole(roomId, ClientRole.CLIENT_ROLE_BROADCASTER)
    }

    override fun observeUserStreamInfo(uid: String, isSmallStream: Boolean): LiveData<Map<String, String>> {
        val stream = rtcManager.getStream(uid)
        return if (ClassroomConfig2.instance.accountInfo.userId() == uid) {
            stream.attributesLiveData
        } else {
            stream.attributesLiveData
        }
    }
}
