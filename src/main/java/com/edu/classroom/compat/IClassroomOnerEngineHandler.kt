/*
 * Most vendor-level callbacks have empty bodies. A few forward to the simpler forms near the end:
 * onLeaveChannel with stats unpacks them, onConnectionLost drops its ids, onFirstLocalVideoFrame
 * adds a null room id, onRtcStats keeps only the channel, and hand detection goes to onHandDetect.
 * A subclass may override either form, but overriding the vendor form skips the forwarding. The
 * nested classes are mutable holders, all zero or empty until set, for the data these callbacks
 * carry.
 */
package com.edu.classroom.compat

import android.graphics.Rect
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import org.json.JSONObject

/**
 * The classroom's engine callbacks, independent of the RTC vendor. The engine adapters in
 * OnerTypeConverter call these; every callback does nothing unless overridden.
 */
abstract class IClassroomOnerEngineHandler {
    open fun onWarning(channel: String?, uid: String?, warn: Int) {
    }

    open fun onError(channel: String?, uid: String?, err: Int) {
    }

    open fun onApiCallExecuted(error: Int, api: String?, result: String?) {
    }

    /**
     * Joining and rejoining are separate hooks; neither calls the other.
     */
    open fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
    }

    open fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
    }

    /**
     * Null stats forward nothing. Otherwise only three fields reach the int form: stats with
     * totalDuration 60 call onLeaveChannel(60, txBytes, rxBytes).
     */
    open fun onLeaveChannel(channel: String?, uid: String?, stats: RtcStatsInfo?) {
        stats?.let { onLeaveChannel(it.totalDuration, it.txBytes, it.rxBytes) }
    }

    open fun onClientRoleChanged(channel: String?, uid: String?, oldRole: Int, newRole: Int) {
    }

    open fun onUserJoined(channel: String?, uid: String?, elapsed: Int) {
    }

    open fun onUserOffline(channel: String?, uid: String?, reason: Int) {
    }

    open fun onLastmileQuality(quality: Int) {
    }

    open fun onConnectionInterrupted() {
    }

    /**
     * Drops the channel and uid and calls the no-argument form, so a subclass that overrides only
     * onConnectionLost() still hears of the loss.
     */
    open fun onConnectionLost(channel: String?, uid: String?) {
        onConnectionLost()
    }

    open fun onConnectionBanned() {
    }

    open fun onConnectionStateChanged(channel: String?, uid: String?, state: Int, reason: Int) {
    }

    open fun onTokenPrivilegeWillExpire(token: String?) {
    }

    open fun onRequestToken() {
    }

    open fun onMicrophoneEnabled(enabled: Boolean) {
    }

    /**
     * The array and each of its items may be null; totalVolume comes apart from the items'
     * volumes.
     */
    open fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfoItem?>?, totalVolume: Int) {
    }

    open fun onActiveSpeaker(uid: String?) {
    }

    /**
     * Nothing here forwards this elapsed-only form to onFirstLocalAudioFrame(roomId, uid); the two
     * are separate hooks.
     */
    open fun onFirstLocalAudioFrame(elapsed: Int) {
    }

    open fun onFirstRemoteAudioFrame(channel: String?, uid: String?, elapsed: Int) {
    }

    open fun onVideoStopped() {
    }

    /**
     * Forwards with a null room id. A subclass overriding only the room-id form still gets this
     * call, with roomId null.
     */
    open fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        onFirstLocalVideoFrame(null, width, height, elapsed)
    }

    open fun onFirstRemoteVideoDecoded(channel: String?, uid: String?, width: Int, height: Int, elapsed: Int) {
    }

    open fun onFirstRemoteVideoFrame(channel: String?, uid: String?, width: Int, height: Int, elapsed: Int) {
    }

    open fun onUserMuteAudio(channel: String?, uid: String?, muted: Boolean) {
    }

    open fun onUserMuteVideo(channel: String?, uid: String?, muted: Boolean) {
    }

    open fun onUserEnableVideo(channel: String?, uid: String?, enabled: Boolean) {
    }

    open fun onUserEnableLocalVideo(channel: String?, uid: String?, enabled: Boolean) {
    }

    open fun onUserEnableAudio(channel: String?, uid: String?, enabled: Boolean) {
    }

    open fun onUserEnableLocalAudio(uid: String?, enabled: Boolean) {
    }

    open fun onLocalVideoStateChanged(uid: String?, localVideoState: Int) {
    }

    open fun onRemoteVideoStateChanged(uid: String?, state: Int) {
    }

    /**
     * Does not forward to onRemoteVideoStateChanged(uid, state); a subclass that wants both must
     * override each.
     */
    open fun onRemoteVideoStateChangedWithReason(channel: String?, uid: String?, state: Int, reason: Int, elapsed: Int) {
    }

    open fun onRemoteAudioStateChanged(channel: String?, uid: String?, state: Int, reason: Int, elapsed: Int) {
    }

    open fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
    }

    /**
     * reason may be null.
     */
    open fun onRemoteSubscribeFallbackToAudioOnly(channel: String?, uid: String?, isFallbackOrRecover: Boolean, reason: ClassroomOnerDefines.OnerFallbackOrRecoverReason?) {
    }

    open fun onAudioRouteChanged(routing: Int) {
    }

    open fun onCameraReady() {
    }

    open fun onCameraFocusAreaChanged(rect: Rect?) {
    }

    /**
     * delay and lost come as Short here but as Int in the transport stats callbacks.
     */
    open fun onAudioQuality(uid: String?, q: Int, delay: Short, lost: Short) {
    }

    /**
     * Passes the channel as the room id, and the stats as given (null included), to
     * onRoomRtcStats. The three-argument onRtcStats with a uid is not called from here.
     */
    open fun onRtcStats(channel: String?, stats: RtcStatsInfo?) {
        onRoomRtcStats(channel, stats)
    }

    open fun onNetworkQuality(channel: String?, uid: String?, txQuality: Int, rxQuality: Int) {
    }

    open fun onNetworkTypeChanged(networkType: Int) {
    }

    open fun onLocalVideoStats(stats: LocalVideoStatsInfo?) {
    }

    open fun onRemoteVideoStats(channel: String?, stats: RemoteVideoStatsInfo?) {
    }

    open fun onLocalAudioStats(stats: LocalAudioStatsInfo?) {
    }

    open fun onRemoteAudioStats(channel: String?, stats: RemoteAudioStatsInfo?) {
    }

    open fun onFirstRemoteAudioDecoded(channel: String?, uid: String?, elapsed: Int) {
    }

    open fun onRemoteAudioTransportStats(channel: String?, uid: String?, delay: Int, lost: Int, rxKBitRate: Int) {
    }

    open fun onRemoteVideoTransportStats(channel: String?, uid: String?, delay: Int, lost: Int, rxKBitRate: Int) {
    }

    open fun onAudioMixingFinished() {
    }

    open fun onAudioEffectFinished(soundId: Int) {
    }

    open fun onStreamPublished(url: String?, error: Int) {
    }

    open fun onStreamUnpublished(url: String?) {
    }

    open fun onTranscodingUpdated() {
    }

    open fun onStreamInjectedStatus(url: String?, uid: String?, status: Int) {
    }

    /**
     * data may be null.
     */
    open fun onStreamMessage(uid: String?, streamId: Int, data: ByteArray?) {
    }

    open fun onStreamMessageError(uid: String?, streamId: Int, error: Int, missed: Int, cached: Int) {
    }

    open fun onMediaEngineLoadSuccess() {
    }

    open fun onMediaEngineStartCallSuccess() {
    }

    open fun onVideoSizeChanged(channel: String?, uid: String?, width: Int, height: Int, rotation: Int) {
    }

    open fun onLogReport(eventName: String?, logObject: JSONObject?) {
    }

    open fun onLoggerMessage(level: ClassroomOnerDefines.OnerRtcLogLevel?, message: String?, tr: Throwable?) {
    }

    open fun onConfigureEngineSuccess() {
    }

    open fun onRtcProviderSwitchStart() {
    }

    open fun onStreamPublishSucceed(url: String?) {
    }

    open fun onRtcProviderSwitchSuccess() {
    }

    open fun onRtcProviderSwitchError() {
    }

    open fun onMessageReceived(uid: String?, message: String?) {
    }

    open fun onMessageSendResult(messageID: Long, err: Int) {
    }

    /**
     * info may be null.
     */
    open fun onPerformanceAlarms(reason: Int, info: SourceWantedInfo?) {
    }

    open fun onFirstRemoteScreenFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
    }

    open fun onScreenStreamRemove(masterUser: String?, subScreenStreamId: String?) {
    }

    open fun onNetworkTestResult(type: Int, state: Int, bandwidth: Float) {
    }

    open fun onVideoEffectStateChanged(effectType: Int, effectState: Int) {
    }

    /**
     * Forwards the result, null included, to onHandDetect.
     */
    open fun onVideoEffectHandDetectResult(result: HandDetectResultInfo?) {
        onHandDetect(result)
    }

    // The forms the classroom's engine wrapper overrides.
    open fun onConnectionLost() {
    }

    /**
     * Reached from the stats-carrying onLeaveChannel unless that is overridden.
     */
    open fun onLeaveChannel(totalDuration: Int, txBytes: Int, rxBytes: Int) {
    }

    /**
     * Nothing in this class forwards here, unlike onRoomRtcStats.
     */
    open fun onRtcStats(roomId: String?, uid: String?, stats: RtcStatsInfo?) {
    }

    /**
     * Reached from onRtcStats(channel, stats) with the channel as roomId.
     */
    open fun onRoomRtcStats(roomId: String?, stats: RtcStatsInfo?) {
    }

    /**
     * Reached from the three-int onFirstLocalVideoFrame, with roomId null.
     */
    open fun onFirstLocalVideoFrame(roomId: String?, width: Int, height: Int, elapsed: Int) {
    }

    open fun onFirstLocalAudioFrame(roomId: String?, uid: String?) {
    }

    open fun onConnectionRecovered(elapsed: Int) {
    }

    open fun onStreamStateChanged(roomId: String?, uid: String?, angle: Int) {
    }

    open fun onStreamStateNormal() {
    }

    open fun onStreamStateRecovered(roomId: String?, videoUid: String?) {
    }

    open fun onStreamStateFailed() {
    }

    open fun onMonitorEvent(event: String?, stats: JSONObject?) {
    }

    open fun onFaceDetect(faceCount: Int, timeStamp: Int) {
    }

    /**
     * Reached from onVideoEffectHandDetectResult; result may be null.
     */
    open fun onHandDetect(result: HandDetectResultInfo?) {
    }

    /**
     * Carried by onLeaveChannel and onRtcStats. In this class only totalDuration, txBytes and
     * rxBytes are read, by onLeaveChannel's forwarding.
     */
    class RtcStatsInfo {
        var totalDuration = 0
        var txBytes = 0
        var rxBytes = 0
        var txKBitRate = 0
        var rxKBitRate = 0
        var txAudioKBitRate = 0
        var rxAudioKBitRate = 0
        var txVideoKBitRate = 0
        var rxVideoKBitRate = 0
        var users = 0
        /**
         * CPU usage is a Double and packet loss a Float, unlike the Int counters above.
         */
        var cpuTotalUsage = 0.0
        var cpuAppUsage = 0.0
        var txPacketLossRate = 0f
        var rxPacketLossRate = 0f
        var lastmileDelay = 0
    }

    /**
     * Carried by onLocalVideoStats, which may pass null.
     */
    class LocalVideoStatsInfo {
        var sentKBitrate = 0
        var sentFrameRate = 0
        var encoderOutputFrameRate = 0
        var rendererOutputFrameRate = 0
        var targetKBitrate = 0
        var targetFrameRate = 0
        var statsInterval = 0
        var videoLostRatio = 0f
        var reserved = 0
    }

    /**
     * Holds its own uid, since onRemoteVideoStats passes only a channel.
     */
    class RemoteVideoStatsInfo {
        var uid: String? = null
        var width = 0
        var height = 0
        var videoLossRate = 0f
        var receivedKBitrate = 0
        var decoderOutputFrameRate = 0
        var rendererOutputFrameRate = 0
        var stallCount = 0
        var e2eDelay = 0
        var isScreen = false
        var statsInterval = 0
        var reserved = 0
    }

    class LocalAudioStatsInfo {
        var audioLossRate = 0f
        var sentKBitrate = 0
        var statsInterval = 0
        var reserved = 0
    }

    /**
     * Holds its own uid, since onRemoteAudioStats passes only a channel.
     */
    class RemoteAudioStatsInfo {
        var uid: String? = null
        var audioLossRate = 0f
        var receivedKBitrate = 0
        var stallCount = 0
        var stallDuration = 0
        var e2eDelay = 0
        var statsInterval = 0
        var reserved = 0
    }

    /**
     * Carried by onPerformanceAlarms together with its reason code.
     */
    class SourceWantedInfo {
        var width = 0
        var height = 0
        var frameRate = 0
    }

    /**
     * Immutable, unlike the other holders; speakerId may be null.
     */
    class AudioVolumeInfoItem(val speakerId: String?, val volume: Int)

    /**
     * One detected hand: its box edges, an action code and a score.
     */
    class HandInfoItem {
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        var action = 0
        var score = 0f
    }

    class HandDetectResultInfo {
        var handInfo: Array<HandInfoItem> = emptyArray()
        /**
         * Set on its own; it is not computed from handInfo.size.
         */
        var handCount = 0
    }
}
