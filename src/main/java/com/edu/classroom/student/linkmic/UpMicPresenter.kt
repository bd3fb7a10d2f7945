/*
 * Turns mic state callbacks into calls on two optional listeners, one for the competed-mic panel
 * and one for the speech-mic panel. onLinkStatusChanged stores the mic id and link type, and
 * onUserOnMicInfoChanged later passes that stored linkType to every compete listener call, so user
 * updates before the first status change carry LinkType.UNKNOWN. For each user, the previous and
 * current on-mic states decide whether the user is added as connecting, added as connected, moved
 * back, or removed. MicroLogger reports go out when the local user gets the mic and when a
 * random-strategy user connects.
 */
package com.edu.classroom.student.linkmic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicStateListener
import com.edu.classroom.anim.MicroLogger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import edu.drariza.stage.UpMicState
import edu.drariza.stage.UpMicStrategy
import javax.inject.Inject

class UpMicPresenter @Inject constructor(private val appLog: EventSink) : MicStateListener {

    /**
     * Exposed as read-only LiveData; only this class writes it, through the cast in
     * onLinkStatusChanged. Its value feeds reportGetMic, which falls back to a single space when
     * no id has been set.
     */
    val linkMicIdLiveData: LiveData<String> = MutableLiveData()
    var competeMicListener: CompeteMicListener? = null
    var speechMicListener: SpeechMicListener? = null
    /**
     * Last link type received, starting at UNKNOWN.
     */
    private var linkType = LinkType.UNKNOWN

    /**
     * OPEN shows the speech panel for SPEECH and the compete panel for every other type. CLOSE
     * dismisses both panels whatever the type. Any other status only updates the mic id and link
     * type.
     */
    override fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, micId: String) {
        (linkMicIdLiveData as MutableLiveData).value = micId
        this.linkType = linkType
        if (linkStatus == LinkStatus.OPEN) {
            if (this.linkType == LinkType.SPEECH) {
                speechMicListener?.showSpeechMic()
            } else {
                competeMicListener?.showCompeteMic(linkType)
            }
        } else if (linkStatus == LinkStatus.CLOSE) {
            competeMicListener?.dismissCompeteMic()
            speechMicListener?.hideSpeechMic()
        }
    }

    /**
     * Only the speech listener receives the volume data, and its default implementation ignores
     * it.
     */
    override fun onVolumeChanged(volumeLiveData: MutableLiveData<Int>) {
        speechMicListener?.onVolumeLiveData(volumeLiveData)
    }

    /**
     * A null current info means the user left the mic, so they are removed from both panels using
     * the last info; if both infos are null, nothing happens. A null last info means a new user;
     * otherwise the pair of states is matched below.
     */
    override fun onUserOnMicInfoChanged(users: List<MicStateListener.UserOnMicInfo>) {
        users.forEach { userOnMicInfo ->
            val curUserInfo = userOnMicInfo.curUserInfo
            val lastUserInfo = userOnMicInfo.lastUserInfo
            if (curUserInfo == null) {
                lastUserInfo?.let {
                    competeMicListener?.removeCompeteMicUser(linkType, it)
                    speechMicListener?.removeMicUser(it)
                }
                return@forEach
            }
            if (lastUserInfo == null) {
                // For a new user, Init adds them as connecting on the compete panel only. Success
                // adds them as connected on both panels. Any other state is ignored.
                when (curUserInfo.up_mic_info.state) {
                    UpMicState.UpMicStateInit -> {
                        competeMicListener?.addCompeteMicUserConnecting(linkType, curUserInfo)
                    }
                    UpMicState.UpMicStateSuccess -> {
                        // The user id is compared with the local account's id, so reportGetMic is
                        // sent only when this device's user gets the mic.
                        if (curUserInfo.user_id == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                            MicroLogger.reportGetMic(linkType, linkMicIdLiveData.value ?: " ", appLog)
                        }
                        competeMicListener?.addCompeteMicUserConnected(linkType, curUserInfo)
                        speechMicListener?.addMicUserConnected(curUserInfo)
                        // The random-mic report is sent for any user who connects under the random
                        // strategy, not just the local user.
                        if (curUserInfo.up_mic_info.strategy == UpMicStrategy.UpMicStrategyRandom) {
                            MicroLogger.reportRandomMicShow(appLog)
                        }
                    }
                    else -> {
                        // do nothing
                    }
                }
                return@forEach
            }
            // Transitions handled: Unknown behaves like a new user, Init to Success promotes to
            // connected, and Success to Init moves the user back to connecting. Every other pair
            // is ignored, so Success to Success adds nothing twice.
            when (lastUserInfo.up_mic_info.state) {
                UpMicState.UpMicStateUnknown -> {
                    when (curUserInfo.up_mic_info.state) {
                        UpMicState.UpMicStateInit -> {
                            competeMicListener?.addCompeteMicUserConnecting(linkType, curUserInfo)
                        }
                        UpMicState.UpMicStateSuccess -> {
                            if (curUserInfo.user_id == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                                MicroLogger.reportGetMic(linkType, linkMicIdLiveData.value ?: " ", appLog)
                            }
                            competeMicListener?.addCompeteMicUserConnected(linkType, curUserInfo)
                            speechMicListener?.addMicUserConnected(curUserInfo)
                            if (curUserInfo.up_mic_info.strategy == UpMicStrategy.UpMicStrategyRandom) {
                                MicroLogger.reportRandomMicShow(appLog)
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                UpMicState.UpMicStateInit -> {
                    when (curUserInfo.up_mic_info.state) {
                        UpMicState.UpMicStateSuccess -> {
                            if (curUserInfo.user_id == ClassroomConfig2.get().accountInfo.userIdProvider.invoke()) {
                                MicroLogger.reportGetMic(linkType, linkMicIdLiveData.value ?: " ", appLog)
                            }
                            competeMicListener?.addCompeteMicUserConnected(linkType, curUserInfo)
                            speechMicListener?.addMicUserConnected(curUserInfo)
                            if (curUserInfo.up_mic_info.strategy == UpMicStrategy.UpMicStrategyRandom) {
                                MicroLogger.reportRandomMicShow(appLog)
                            }
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                UpMicState.UpMicStateSuccess -> {
                    when (curUserInfo.up_mic_info.state) {
                        UpMicState.UpMicStateInit -> {
                            // The user is removed from both panels first. The compete panel then
                            // gets them again as connecting, while the speech panel, which only
                            // receives connected users, simply loses them.
                            speechMicListener?.removeMicUser(curUserInfo)
                            competeMicListener?.removeCompeteMicUser(linkType, curUserInfo)
                            competeMicListener?.addCompeteMicUserConnecting(linkType, curUserInfo)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}
