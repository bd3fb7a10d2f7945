/*
 * View model for live private chat that sends camera preview, mirroring and video size to the RTC
 * engine, and chat requests to the private chat API, which it also passes to its base class.
 */
package com.edu.classroom.private_chat.live

import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.private_chat.BasePrivateChatViewModel
import com.edu.classroom.private_chat.PrivateChatApi
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.user.api.UserInfoSource
import edu.drariza.stage.PrivateChatResponse
import io.reactivex.Single
import javax.inject.Inject

class LivePrivateChatViewModel @Inject constructor(
    private val privateChatManager: PrivateChatApi,
    private val userInfoManager: UserInfoSource,
    private val rtcManager: RtcEngine
) : BasePrivateChatViewModel(privateChatManager) {

    /**
     * Starts the preview before applying mirror mode, which is opened when connected and closed
     * otherwise.
     */
    fun refreshMirrorMode() {
        rtcManager.startPreview()
        if (isMirrorEnabled()) {
            rtcManager.setMirrorMode(ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE)
        } else {
            rtcManager.setMirrorMode(ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE)
        }
    }

    fun isMirrorEnabled(): Boolean {
        // Mirroring follows the RTC connection state rather than a separate setting.
        return rtcManager.isConnected()
    }

    /**
     * Both responses are returned from the API as Singles, so the caller must subscribe and choose
     * threading.
     */
    fun getOpenChatResponse(): Single<PrivateChatResponse> {
        return privateChatManager.fetchChatHistory()
    }

    fun getCloseChatResponse(): Single<PrivateChatResponse> {
        return privateChatManager.fetchChatState()
    }

    fun updateVideoSize(width: Int, height: Int) {
        rtcManager.setVideoDimensions(width, height)
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        userInfoManager.muteVideo(enabled)
    }
}
