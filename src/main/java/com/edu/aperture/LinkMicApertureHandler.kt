/*
 * Drives local RTC publishing and local recording as link-mic users change, and reports how long
 * signalling took. Mic events arrive from the MicFsmManager base through onLinkTypeChanged and
 * onSortedUsers. For each user pair, handleMicUserSwitch runs first and handleMicUserRemoved
 * second. Together they either start or stop the local user's publishing and video dimensions, or
 * merge another user's stream state into messageMergeManager. While the local user is off mic in
 * speech mode, a VoiceVolumeRecorder records locally and its volume is handed to listeners. roomId
 * is expected to be set by onEnter before mic events arrive, and signalTimestamp links the receive
 * report to the push report sent on disconnect.
 */
package com.edu.aperture

import android.os.Bundle
import com.edu.classroom.ApertureProvider
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.LinkType
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.MessageTag
import com.edu.classroom.MicStateListener
import com.edu.classroom.NetOperator
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.compat.IClassroomOnerEngineHandler.RtcStatsInfo
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.stage.OnMicUser
import edu.drariza.stage.UpMicState
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
class LinkMicApertureHandler @Inject constructor(fsmManager: FsmSubscriber,
    private val apertureProvider: ApertureProvider,
    private val apertureController: ClassroomFacade, private val netOperator: NetOperator,
    private var rtcManager: RtcEngine) :
    MicFsmManager(fsmManager), RtcRoomListener {
    /**
     * Stays empty until onEnter stores the room id, so calls made before that pass an empty room
     * id.
     */
    private var roomId = ""
    private val localRecorder = VoiceVolumeRecorder()
    /**
     * True once the local user has joined as a broadcaster; reset uses it so video dimensions are
     * restored only when publishing happened.
     */
    private var publishing = false
    /**
     * Zero means no receive report is pending; otherwise it holds the NTP time of that report,
     * which also serves as its trace id.
     */
    private var signalTimestamp = 0L

    init {
        // Registers this handler with the engine so that room callbacks such as onRoomDisconnected
        // reach it.
        rtcManager.setRoomListener(this)
    }

    override fun onStreamUpdated(roomId: String, uid: String) {
    }

    override fun onRemoteEvent(roomId: String, stats: RtcStatsInfo?) {
        super.onRemoteEvent(roomId, stats)
    }

    override fun onStreamAdded(roomId: String, uid: String?) {

    }

    override fun onStreamRemoved(roomId: String, uid: String) {
    }

    override fun onRoomConnected() {
    }

    override fun onRoomDisconnected() {
        // A disconnect closes the pending signalling measurement; without a prior receive report
        // nothing is sent.
        reportMultilinkPush()
    }

    override fun onNetworkQuality(roomId: String, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(roomId, txQuality, rxQuality)
    }

    override fun onSelfOnMic() {
        netOperator.stop()
    }

    override fun onSortedUsers(updateTimeMs: Long, sortedList: List<MicStateListener.UserOnMicInfo>) {
        // Only the first sorted list after a reset is reported, and only in speech mode, because
        // signalTimestamp stays non-zero until reportMultilinkPush or reset clears it.
        if (signalTimestamp == 0L && linkType == LinkType.SPEECH) {
            var isUserOnMic = false
            sortedList.forEach {
                if (it.uid == ClassroomConfig2.instance.accountInfo.userId()) {
                    isUserOnMic = true
                    // return@forEach only leaves the current lambda call, so the loop still visits
                    // the remaining users; the flag stays true once it is set.
                    return@forEach
                }
            }
            reportMultilinkReceive(updateTimeMs, isUserOnMic)
        }
    }

    override fun onLinkTypeChanged(curType: LinkType, users: List<MicStateListener.UserOnMicInfo>) {
        var isSelfOnMic = false
        users.forEach {
            if (it.uid == ClassroomConfig2.instance.accountInfo.userId()) {
                isSelfOnMic = true
            }
            // For every entry, switch handling runs before removal handling, so a user leaving the
            // mic is processed by both.
            handleMicUserSwitch(it.lastUserInfo, it.curUserInfo)
            handleMicUserRemoved(it.lastUserInfo, it.curUserInfo)
        }
        // This is checked after the loop, so local recording starts at most once per call even
        // when there are several entries.
        if (curType == LinkType.SPEECH && !isSelfOnMic) {
            startLocalRecording()
        }
    }

    private fun handleMicUserSwitch(lastInfo: OnMicUser?, curInfo: OnMicUser?) {
        if (linkType == LinkType.PURE_AUDIO || linkType == LinkType.AUDIO_VIDEO) {
            // A null previous user or state also passes this test and is read as "was not on mic".
            // Example: a null previous state and a current state of UpMicStateSuccess for another
            // user merges that user's stream via toUserStream.
            if (lastInfo?.up_mic_info?.state != UpMicState.UpMicStateInit
                && lastInfo?.up_mic_info?.state != UpMicState.UpMicStateSuccess) {
                if (curInfo?.up_mic_info?.state == UpMicState.UpMicStateInit
                    || curInfo?.up_mic_info?.state == UpMicState.UpMicStateSuccess) {
                    if (curInfo?.user_id == ClassroomConfig2.instance.accountInfo.userId()) {
                        // 抢麦：开推流
                        netOperator.startPublish(ClassroomConfig2.instance.primaryText,
                            linkMicId)
                        // Publishing starts on netOperator before the role switch, and the flag is
                        // set so that reset knows publishing happened.
                        apertureProvider.joinRoomAsBroadcaster(roomId)
                        publishing = true
                        ApertureLogger.d("compete mic start publish")
                    } else {
                        messageMergeManager.mergeUserState(roomId, MessageTag.LINK_MIC,
                            curInfo?.toUserStream(linkType))
                    }
                }
            } else if (curInfo?.up_mic_info?.state == UpMicState.UpMicStateInit
                || curInfo?.up_mic_info?.state == UpMicState.UpMicStateSuccess
                || curInfo?.user_id == ClassroomConfig2.instance.accountInfo.userId()) {
            } else {
                // Reached when the previous state was Init or Success and the current entry is
                // neither Init nor Success nor the local user. The merged stream has both boolean
                // flags false.
                messageMergeManager.mergeUserState(roomId, MessageTag.LINK_MIC,
                    UserStream(lastInfo?.user_id.orEmpty(), false, false))
            }
        } else if (linkType == LinkType.SPEECH) {
            // In speech mode only a user appearing (null to non-null) or disappearing (non-null to
            // null) matters; an entry with both sides set changes nothing here.
            if (lastInfo == null && curInfo != null) {
                if (curInfo.user_id == ClassroomConfig2.instance.accountInfo.userId()) {
                    // The local recorder is stopped first; then the role changes, the video
                    // dimensions are set to 200 by 20, and listeners switch to the stream's state
                    // LiveData.
                    stopLocalRecording()
                    // 主讲上麦：本地停录音+开始推流
                    ApertureLogger.i("start rtc recorder")
                    apertureProvider.joinRoomAsBroadcaster(roomId)
                    publishing = true
                    rtcManager.setVideoDimensions(200, 20)
                    notifyRecorderStream(curInfo.user_id.orEmpty())
                } else {
                    messageMergeManager.mergeUserState(roomId, MessageTag.LINK_MIC,
                        curInfo.toUserStream(linkType))
                }
            } else if (lastInfo != null && curInfo == null) {
                // When the local user leaves, recording resumes here, and handleMicUserRemoved
                // then stops publishing for the same entry.
                if (lastInfo.user_id == ClassroomConfig2.instance.accountInfo.userId()) {
                    // 主讲下麦：本地录音
                    startLocalRecording()
                } else {
                    messageMergeManager.mergeUserState(roomId, MessageTag.LINK_MIC,
                        UserStream(lastInfo.user_id, false, false))
                }
            }
        }
    }

    private fun handleMicUserRemoved(lastInfo: OnMicUser?, curInfo: OnMicUser?) {
        if (lastInfo != null && curInfo == null) {
            // For the local user this runs after handleMicUserSwitch in every link type, applying
            // the same 300 by 3 dimensions that reset uses.
            if (lastInfo.user_id == ClassroomConfig2.instance.accountInfo.userId()) {
                netOperator.stopPublish(ClassroomConfig2.instance.primaryText,
                    linkMicId)
                rtcManager.setVideoDimensions(300, 3)
            } else {
                // In speech mode, handleMicUserSwitch has already merged the same all-false stream
                // for this user, so the merge happens twice.
                messageMergeManager.mergeUserState(roomId, MessageTag.LINK_MIC,
                    UserStream(lastInfo.user_id, false, false))
            }
        }
    }

    private fun startLocalRecording() {
        ApertureLogger.i("startLocalRecorder")
        localRecorder.setSpeechId(linkMicId)
        localRecorder.start()
        // Each listener is handed the recorder's volume LiveData; once the local user is on mic,
        // notifyRecorderStream hands them the stream's state instead.
        listeners.forEach {
            it.onVolumeChanged(localRecorder.getVolumeLiveData())
        }
    }

    private fun stopLocalRecording() {
        if (localRecorder.isAudioActive()) {
            ApertureLogger.i("stopLocalRecorder")
        }
        // stop is called whether or not audio is active, so onExit and reset call this without
        // checking first; the check only limits the log line.
        localRecorder.stop()
    }

    override fun onEnter(result: RoomBaseInfo): Completable {
        roomId = result.roomInfo.room_id
        // No asynchronous work is done, so the Completable finishes at once.
        return Completable.complete()
    }

    override fun onExit(): Completable {
        netOperator.stop()
        stopLocalRecording()
        return Completable.complete()
    }

    override fun reset() {
        // The base state is reset first, then the local publishing effects are undone.
        super.reset()
        if (publishing) {
            publishing = false
            rtcManager.setVideoDimensions(300, 3)
        }
        stopLocalRecording()
        // Clearing the timestamp lets the next speech-mode sorted list be reported again.
        signalTimestamp = 0L
    }

    private fun notifyRecorderStream(uid: String) {
        listeners.forEach {
            // The stream's state LiveData for uid is passed as the volume source.
            it.onVolumeChanged(apertureProvider.getVideoState(uid))
        }
    }

    private fun reportMultilinkReceive(signalMillis: Long, selfOnMic: Boolean) {
        if (signalTimestamp != 0L) {
            return
        }
        // The receive time doubles as trace_id so that the later push report can be matched to it.
        signalTimestamp = NtpClock.now()
        // Example: an update time of 1000 and an NTP time of 1250 give a duration of 250 and
        // trace_id "1250".
        val duration = signalTimestamp - signalMillis
        val extraArg = Bundle().also {
            it.putLong("duration", duration)
            it.putString("link_mic_id", linkMicId)
            it.putLong("update_time_ms", signalMillis)
            it.putString("trace_id", signalTimestamp.toString())
            it.putInt("link_mic_type", 3)
            it.putBoolean("is_on_mic_user_list", selfOnMic)
        }
        RtcLogger.i("client_linkmic_multilink_signal_receive", extraArg)
    }

    private fun reportMultilinkPush() {
        if (signalTimestamp == 0L) {
            return
        }
        // The duration is measured from the receive report: a receive at 1250 and a disconnect at
        // 1700 give 450.
        val pushDuration = NtpClock.now() - signalTimestamp
        val extraArg = Bundle().also {
            it.putLong("duration", pushDuration)
            it.putString("link_mic_id", linkMicId)
            it.putLong("status", 0)
            it.putString("trace_id", signalTimestamp.toString())
            it.putInt("link_mic_type", 3)
            it.putString("stream_id", ClassroomConfig2.instance.accountInfo.userId())
        }
        RtcLogger.i("client_linkmic_multilink_push_data", extraArg)
        // Cleared so a second disconnect does not report again and the next speech-mode sorted
        // list can be reported.
        this.signalTimestamp = 0L
    }
}
