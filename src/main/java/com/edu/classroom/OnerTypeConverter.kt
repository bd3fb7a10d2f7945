/*
 * Translates between the classroom-facing RTC types and the oner SDK types in both directions.
 * Outgoing settings such as channel profile, role, mirror mode, audio scenario and fallback
 * options pass through exhaustive `when` mappers, with the nullable ones falling back to a fixed
 * default. Incoming SDK callbacks reach the app through three factories that each return an
 * anonymous SDK handler subclass wrapping one `IClassroomOnerEngineHandler`: an engine-level one,
 * a multi-room one and a per-room one. SDK stats, volume, performance and hand-detection objects
 * are copied into the matching Info classes by the extension converters at the bottom, which the
 * handlers call on the way through. The factories keep no shared state beyond the handler (and
 * flag) each anonymous object captures.
 */
package com.edu.classroom

import android.graphics.Rect
import com.edu.classroom.compat.ClassroomOnerRoom
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.oner.ClassroomOnerAudioProfile
import com.edu.classroom.compat.oner.ClassroomOnerAudioScenario
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.oner.OnerAudioSink
import com.edu.classroom.compat.oner.VideoCanvas
import com.ss.video.rtc.oner.OnerDefines
import com.ss.video.rtc.oner.OnerDefines.OnerAudioProfile
import com.ss.video.rtc.oner.OnerDefines.OnerAudioScenario
import com.ss.video.rtc.oner.OnerDefines.OnerDegradationPrefer
import com.ss.video.rtc.oner.OnerDefines.OnerFallbackOrRecoverReason
import com.ss.video.rtc.oner.OnerDefines.OnerRemoteUserPriority
import com.ss.video.rtc.oner.OnerDefines.OnerRtcLogLevel
import com.ss.video.rtc.oner.OnerDefines.OnerSubscribeFallbackOptions
import com.ss.video.rtc.oner.RtcRoom
import com.ss.video.rtc.oner.audio.AudioVolumeInfo
import com.ss.video.rtc.oner.handler.MultiRoomEngineHandler
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler
import com.ss.video.rtc.oner.perf.SourceWantedData
import com.ss.video.rtc.oner.stats.LocalAudioStats
import com.ss.video.rtc.oner.stats.LocalVideoStats
import com.ss.video.rtc.oner.stats.RemoteAudioStats
import com.ss.video.rtc.oner.stats.RemoteVideoStats
import com.ss.video.rtc.oner.stats.RtcStats
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch
import com.ss.video.rtc.oner.stream.OnerStreamInfo
import com.ss.video.rtc.oner.video.IOnerMetadataObserver
import com.ss.video.rtc.oner.video.OnerHandDetectResult
import com.ss.video.rtc.oner.video.OnerHandInfo
import com.ss.video.rtc.oner.video.OnerVideoCanvas
import org.json.JSONObject

/**
 * Each classroom channel profile maps to the SDK constant with the same name. Because the `when`
 * is used as an expression over an enum with no `else`, adding a classroom constant stops
 * compilation until a branch is added here. The same holds for every non-null mapper in this file.
 */
internal fun convertToChannelProfile(channelProfile: ClassroomOnerDefines.ChannelProfile): OnerDefines.ChannelProfile {
    return when (channelProfile) {
        ClassroomOnerDefines.ChannelProfile.CHANNEL_PROFILE_COMMUNICATION -> OnerDefines.ChannelProfile.CHANNEL_PROFILE_COMMUNICATION
        ClassroomOnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING -> OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING
        ClassroomOnerDefines.ChannelProfile.CHANNEL_PROFILE_GAME -> OnerDefines.ChannelProfile.CHANNEL_PROFILE_GAME
        ClassroomOnerDefines.ChannelProfile.CHANNEL_PROFILE_CLOUD_GAME -> OnerDefines.ChannelProfile.CHANNEL_PROFILE_CLOUD_GAME
    }
}

/**
 * The three roles map one-to-one, including the silent audience role, which has its own SDK
 * constant rather than being folded into the plain audience role.
 */
internal fun convertToClientRole(role: ClassroomOnerDefines.ClientRole): OnerDefines.ClientRole {
    return when (role) {
        ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE -> OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE
        ClassroomOnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER -> OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER
        ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT -> OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT
    }
}

/**
 * Unlike the other enum mappers, this returns a plain Int instead of an SDK enum: PRODUCT yields
 * 1, BOE yields 2 and TEST yields 3.
 */
internal fun convertToEnvironmentMode(environmentMode: ClassroomOnerDefines.EnvironmentMode): Int {
    return when (environmentMode) {
        ClassroomOnerDefines.EnvironmentMode.PRODUCT -> 1
        ClassroomOnerDefines.EnvironmentMode.BOE -> 2
        ClassroomOnerDefines.EnvironmentMode.TEST -> 3
    }
}

/**
 * Passes the texture view, render mode, room id and uid through the SDK constructor. It then
 * assigns surface and surfaceView as properties in `also`, so all three kinds of render target
 * held by the classroom canvas are handed to the SDK canvas.
 */
internal fun convertToOnerVideoCanvas(videoCanvas: VideoCanvas): OnerVideoCanvas {
    return OnerVideoCanvas(
        videoCanvas.textureView,
        videoCanvas.renderMode,
        videoCanvas.roomId,
        videoCanvas.uid
    ).also {
        it.surface = videoCanvas.surface
        it.surfaceView = videoCanvas.surfaceView
    }
}

internal fun convertToMirrorMode(mirrorMode: ClassroomOnerDefines.MirrorMode): OnerDefines.MirrorMode {
    return when (mirrorMode) {
        ClassroomOnerDefines.MirrorMode.DEFAULT_MIRROR_MODE -> OnerDefines.MirrorMode.DEFAULT_MIRROR_MODE
        ClassroomOnerDefines.MirrorMode.OPEN_MIRROR_MODE -> OnerDefines.MirrorMode.OPEN_MIRROR_MODE
        ClassroomOnerDefines.MirrorMode.CLOSE_MIRROR_MODE -> OnerDefines.MirrorMode.CLOSE_MIRROR_MODE
    }
}

/**
 * Adapts engine-level SDK events, which carry no channel argument, to the channel-aware classroom
 * handler. When the target method has a channel slot, the adapter fills it with an empty string.
 * When `omitBlankIds` is true, every callback that would be forwarded with such an empty id
 * returns before reaching the handler. Callbacks that need no blank id are always forwarded.
 */
internal fun convertToOnerEngineHandler(
    handler: IClassroomOnerEngineHandler,
    omitBlankIds: Boolean
): OnerEngineHandler {
    // Each override either forwards its arguments as they are, converts an SDK object first, or
    // applies the `omitBlankIds` gate. Overrides not listed here keep the SDK base class
    // behaviour.
    return object : OnerEngineHandler() {
        override fun onWarning(warn: Int) {
            // This is the gating pattern used throughout this adapter. With `omitBlankIds` true,
            // the warning is dropped. With it false, the handler receives the warning with empty
            // strings for both channel and uid.
            if (omitBlankIds) return
            handler.onWarning("", "", warn)
        }

        override fun onError(err: Int) {
            if (omitBlankIds) return
            handler.onError("", "", err)
        }

        /**
         * Pure pass-through: error code, API name and result string go to the handler unchanged,
         * with no gate, because the handler signature has no id slots.
         */
        override fun onApiCallExecuted(error: Int, api: String?, result: String?) {
            handler.onApiCallExecuted(error, api, result)
        }

        /**
         * Join and rejoin already carry the real channel and uid from the SDK, so they are
         * forwarded ungated whatever `omitBlankIds` is.
         */
        override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            handler.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            handler.onRejoinChannelSuccess(channel, uid, elapsed)
        }

        /**
         * Stats are converted with a safe call, so a null `RtcStats` reaches the handler as null
         * rather than an empty Info object. Both the channel and uid slots are blank here.
         */
        override fun onLeaveChannel(stats: RtcStats?) {
            if (omitBlankIds) return
            handler.onLeaveChannel("", "", stats?.convertToClassRoomRtcStats())
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            if (omitBlankIds) return
            handler.onClientRoleChanged("", "", oldRole, newRole)
        }

        /**
         * Only the channel slot is blank here. The SDK uid is passed through, so a handler can
         * still tell users apart when `omitBlankIds` is false.
         */
        override fun onUserJoined(uid: String?, elapsed: Int) {
            if (omitBlankIds) return
            handler.onUserJoined("", uid, elapsed)
        }

        override fun onUserOffline(uid: String?, reason: Int) {
            if (omitBlankIds) return
            handler.onUserOffline("", uid, reason)
        }

        override fun onLastmileQuality(quality: Int) {
            handler.onLastmileQuality(quality)
        }

        override fun onConnectionInterrupted() {
            handler.onConnectionInterrupted()
        }

        override fun onConnectionLost() {
            if (omitBlankIds) return
            handler.onConnectionLost("", "")
        }

        override fun onConnectionBanned() {
            handler.onConnectionBanned()
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            if (omitBlankIds) return
            handler.onConnectionStateChanged("", "", state, reason)
        }

        override fun onTokenPrivilegeWillExpire(token: String?) {
            handler.onTokenPrivilegeWillExpire(token)
        }

        override fun onRequestToken() {
            handler.onRequestToken()
        }

        override fun onMicrophoneEnabled(enabled: Boolean) {
            handler.onMicrophoneEnabled(enabled)
        }

        /**
         * The volume report has no id slots, so it is never gated.
         */
        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo?>?,
            totalVolume: Int
        ) {
            // Each speaker entry is converted individually, and null entries stay null. For
            // example, an array [A, null, B] becomes [itemA, null, itemB], with the same length
            // and order. A null array reaches the handler as null, not as an empty array.
            handler.onAudioVolumeIndication(speakers?.map { it?.convertToClassroomAudioVolumeInfo() }?.toTypedArray(), totalVolume)
        }

        override fun onActiveSpeaker(uid: String?) {
            handler.onActiveSpeaker(uid)
        }

        override fun onFirstLocalAudioFrame(elapsed: Int) {
            handler.onFirstLocalAudioFrame(elapsed)
        }

        override fun onFirstRemoteAudioFrame(uid: String?, elapsed: Int) {
            if (omitBlankIds) return
            handler.onFirstRemoteAudioFrame("", uid, elapsed)
        }

        override fun onVideoStopped() {
            handler.onVideoStopped()
        }

        override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
            handler.onFirstLocalVideoFrame(width, height, elapsed)
        }

        override fun onFirstRemoteVideoDecoded(uid: String?, width: Int, height: Int, elapsed: Int) {
            if (omitBlankIds) return
            handler.onFirstRemoteVideoDecoded("", uid, width, height, elapsed)
        }

        override fun onFirstRemoteVideoFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
            if (omitBlankIds) return
            handler.onFirstRemoteVideoFrame("", uid, width, height, elapsed)
        }

        override fun onUserMuteAudio(uid: String?, muted: Boolean) {
            if (omitBlankIds) return
            handler.onUserMuteAudio("", uid, muted)
        }

        override fun onUserMuteVideo(uid: String?, muted: Boolean) {
            if (omitBlankIds) return
            handler.onUserMuteVideo("", uid, muted)
        }

        override fun onUserEnableVideo(uid: String?, enabled: Boolean) {
            if (omitBlankIds) return
            handler.onUserEnableVideo("", uid, enabled)
        }

        override fun onUserEnableLocalVideo(uid: String?, enabled: Boolean) {
            if (omitBlankIds) return
            handler.onUserEnableLocalVideo("", uid, enabled)
        }

        override fun onUserEnableAudio(uid: String?, enabled: Boolean) {
            if (omitBlankIds) return
            handler.onUserEnableAudio("", uid, enabled)
        }

        /**
         * `onUserEnableLocalAudio`, `onLocalVideoStateChanged` and the two-argument
         * `onRemoteVideoStateChanged` below forward to handler methods without a channel slot, so
         * they ignore `omitBlankIds`.
         */
        override fun onUserEnableLocalAudio(uid: String?, enabled: Boolean) {
            handler.onUserEnableLocalAudio(uid, enabled)
        }

        override fun onLocalVideoStateChanged(uid: String?, localVideoState: Int) {
            handler.onLocalVideoStateChanged(uid, localVideoState)
        }

        override fun onRemoteVideoStateChanged(uid: String?, state: Int) {
            handler.onRemoteVideoStateChanged(uid, state)
        }

        /**
         * This four-argument overload is routed to the separate
         * `onRemoteVideoStateChangedWithReason`, with a blank channel. The two-argument overload
         * above goes to the plain `onRemoteVideoStateChanged`. Merging them would change which
         * handler method a reason-bearing event reaches.
         */
        override fun onRemoteVideoStateChanged(uid: String?, state: Int, reason: Int, elapsed: Int) {
            if (omitBlankIds) return
            handler.onRemoteVideoStateChangedWithReason("", uid, state, reason, elapsed)
        }

        override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
            handler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover)
        }

        override fun onRemoteSubscribeFallbackToAudioOnly(
            uid: String?,
            isFallbackOrRecover: Boolean,
            reason: OnerFallbackOrRecoverReason?
        ) {
            if (omitBlankIds) return
            // Without a safe call here, a null SDK reason is still converted, because the
            // extension takes a nullable receiver. A null reason therefore arrives at the handler
            // as `Unknown`.
            handler.onRemoteSubscribeFallbackToAudioOnly("", uid, isFallbackOrRecover, reason.convertToClassroomFallbackReason())
        }

        override fun onAudioRouteChanged(routing: Int) {
            handler.onAudioRouteChanged(routing)
        }

        override fun onCameraReady() {
            handler.onCameraReady()
        }

        override fun onCameraFocusAreaChanged(rect: Rect?) {
            handler.onCameraFocusAreaChanged(rect)
        }

        override fun onAudioQuality(uid: String?, q: Int, delay: Short, lost: Short) {
            handler.onAudioQuality(uid, q, delay, lost)
        }

        override fun onRtcStats(stats: RtcStats?) {
            if (omitBlankIds) return
            handler.onRtcStats("", stats?.convertToClassRoomRtcStats())
        }

        override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
            if (omitBlankIds) return
            handler.onNetworkQuality("", uid, txQuality, rxQuality)
        }

        override fun onNetworkTypeChanged(networkType: Int) {
            handler.onNetworkTypeChanged(networkType)
        }

        /**
         * Local video stats have no id slot in the handler and are always forwarded, converted
         * null-safely.
         */
        override fun onLocalVideoStats(stats: LocalVideoStats?) {
            handler.onLocalVideoStats(stats?.convertToClassRoomLocalVideoStats())
        }

        override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
            if (omitBlankIds) return
            handler.onRemoteVideoStats("", stats?.convertToClassroomRemoteVideoStats())
        }

        /**
         * Although the target method has no channel argument, local audio stats are gated by
         * `omitBlankIds`, unlike the local video stats just above.
         */
        override fun onLocalAudioStats(stats: LocalAudioStats?) {
            if (omitBlankIds) return
            handler.onLocalAudioStats(stats?.convertToClassroomLocalAudioStats())
        }

        override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
            if (omitBlankIds) return
            handler.onRemoteAudioStats("", stats?.convertToClassroomRemoteAudioStats())
        }

        override fun onFirstRemoteAudioDecoded(uid: String?, elapsed: Int) {
            if (omitBlankIds) return
            handler.onFirstRemoteAudioDecoded("", uid, elapsed)
        }

        /**
         * The remote audio and video transport overrides forward delay, loss and receive bitrate
         * in the same order they arrive, with a blank channel slot.
         */
        override fun onRemoteAudioTransportStats(
            uid: String?,
            delay: Int,
            lost: Int,
            rxKBitRate: Int
        ) {
            if (omitBlankIds) return
            handler.onRemoteAudioTransportStats("", uid, delay, lost, rxKBitRate)
        }

        override fun onRemoteVideoTransportStats(
            uid: String?,
            delay: Int,
            lost: Int,
            rxKBitRate: Int
        ) {
            if (omitBlankIds) return
            handler.onRemoteVideoTransportStats("", uid, delay, lost, rxKBitRate)
        }

        override fun onAudioMixingFinished() {
            handler.onAudioMixingFinished()
        }

        override fun onAudioEffectFinished(soundId: Int) {
            handler.onAudioEffectFinished(soundId)
        }

        override fun onStreamPublished(url: String?, error: Int) {
            handler.onStreamPublished(url, error)
        }

        override fun onStreamUnpublished(url: String?) {
            handler.onStreamUnpublished(url)
        }

        override fun onTranscodingUpdated() {
            handler.onTranscodingUpdated()
        }

        override fun onStreamInjectedStatus(url: String?, uid: String?, status: Int) {
            handler.onStreamInjectedStatus(url, uid, status)
        }

        override fun onStreamMessage(uid: String?, streamId: Int, data: ByteArray?) {
            handler.onStreamMessage(uid, streamId, data)
        }

        override fun onStreamMessageError(
            uid: String?,
            streamId: Int,
            error: Int,
            missed: Int,
            cached: Int
        ) {
            handler.onStreamMessageError(uid, streamId, error, missed, cached)
        }

        override fun onMediaEngineLoadSuccess() {
            handler.onMediaEngineLoadSuccess()
        }

        override fun onMediaEngineStartCallSuccess() {
            handler.onMediaEngineStartCallSuccess()
        }

        /**
         * Size changes keep the SDK uid and rotation and blank only the channel, so they are
         * suppressed entirely when `omitBlankIds` is true.
         */
        override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, rotation: Int) {
            if (omitBlankIds) return
            handler.onVideoSizeChanged("", uid, width, height, rotation)
        }

        override fun onLogReport(eventName: String?, logObject: JSONObject?) {
            handler.onLogReport(eventName, logObject)
        }

        /**
         * A null SDK log level reaches the handler as null, because of the safe call. A non-null
         * level is mapped by name through `convertToClassroomRtcLogLevel`.
         */
        override fun onLoggerMessage(level: OnerRtcLogLevel?, message: String?, tr: Throwable?) {
            handler.onLoggerMessage(level?.convertToClassroomRtcLogLevel(), message, tr)
        }

        override fun onConfigureEngineSuccess() {
            handler.onConfigureEngineSuccess()
        }

        override fun onRtcProviderSwitchStart() {
            handler.onRtcProviderSwitchStart()
        }

        override fun onStreamPublishSucceed(url: String?) {
            handler.onStreamPublishSucceed(url)
        }

        override fun onRtcProviderSwitchSuccess() {
            handler.onRtcProviderSwitchSuccess()
        }

        override fun onRtcProviderSwitchError() {
            handler.onRtcProviderSwitchError()
        }

        override fun onMessageReceived(uid: String?, message: String?) {
            handler.onMessageReceived(uid, message)
        }

        override fun onMessageSendResult(messageID: Long, err: Int) {
            handler.onMessageSendResult(messageID, err)
        }

        /**
         * The performance alarm keeps the integer reason as it is. Only the wanted-source data is
         * converted, and it stays null when the SDK sends null.
         */
        override fun onPerformanceAlarms(reason: Int, info: SourceWantedData?) {
            handler.onPerformanceAlarms(reason, info?.convertToClassroomSourceWantedData())
        }

        override fun onFirstRemoteScreenFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
            handler.onFirstRemoteScreenFrame(uid, width, height, elapsed)
        }

        override fun onScreenStreamRemove(masterUser: String?, subScreenStreamId: String?) {
            handler.onScreenStreamRemove(masterUser, subScreenStreamId)
        }

        override fun onNetworkTestResult(type: Int, state: Int, bandwidth: Float) {
            handler.onNetworkTestResult(type, state, bandwidth)
        }

        override fun onVideoEffectStateChanged(effectType: Int, effectState: Int) {
            handler.onVideoEffectStateChanged(effectType, effectState)
        }

        /**
         * A null detection result is forwarded as null. Otherwise each hand entry is converted
         * through `convertToClassroomHandDetectResult`.
         */
        override fun onVideoEffectHandDetectResult(result: OnerHandDetectResult?) {
            handler.onVideoEffectHandDetectResult(result?.convertToClassroomHandDetectResult())
        }
    }
}

internal fun convertToIClassroomRTCRoom(rtcRoom: RtcRoom): ClassroomOnerRoom {
    return object : ClassroomOnerRoom() {

    }
}

/**
 * Adapts the multi-room engine's SDK callbacks to the same classroom handler. Nothing here is
 * gated, and the forwarding mirrors the engine-level adapter for the events both share.
 */
internal fun convertToMultiEngineHandler(
    handler: IClassroomOnerEngineHandler
): MultiRoomEngineHandler {
    return object : MultiRoomEngineHandler() {
        override fun onWarning(warn: Int) {
            // Warnings and errors from this adapter carry the literal string "multi" as both
            // channel and uid. This distinguishes them at the handler from the blank-id
            // engine-level reports and the real-id room-level reports.
            handler.onWarning("multi", "multi", warn)
        }

        override fun onError(err: Int) {
            handler.onError("multi", "multi", err)
        }

        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo?>?,
            totalVolume: Int
        ) {
            // Volume entries are converted element by element exactly as in the engine-level
            // adapter, keeping null entries and a null array as null.
            handler.onAudioVolumeIndication(speakers?.map { it?.convertToClassroomAudioVolumeInfo() }?.toTypedArray(), totalVolume)
        }

        override fun onNetworkTypeChanged(networkType: Int) {
            handler.onNetworkTypeChanged(networkType)
        }

        override fun onLocalVideoStats(stats: LocalVideoStats?) {
            handler.onLocalVideoStats(stats?.convertToClassRoomLocalVideoStats())
        }

        override fun onLocalAudioStats(stats: LocalAudioStats?) {
            handler.onLocalAudioStats(stats?.convertToClassroomLocalAudioStats())
        }

        override fun onAudioMixingFinished() {
            handler.onAudioMixingFinished()
        }

        override fun onAudioEffectFinished(soundId: Int) {
            handler.onAudioEffectFinished(soundId)
        }

        override fun onLogReport(eventName: String?, logObject: JSONObject?) {
            handler.onLogReport(eventName, logObject)
        }

        override fun onLoggerMessage(level: OnerRtcLogLevel?, message: String?, tr: Throwable?) {
            handler.onLoggerMessage(level?.convertToClassroomRtcLogLevel(), message, tr)
        }

        override fun onRtcProviderSwitchStart() {
            handler.onRtcProviderSwitchStart()
        }

        override fun onRtcProviderSwitchSuccess() {
            handler.onRtcProviderSwitchSuccess()
        }

        override fun onRtcProviderSwitchError() {
            handler.onRtcProviderSwitchError()
        }

        override fun onMessageReceived(uid: String?, message: String?) {
            handler.onMessageReceived(uid, message)
        }

        override fun onMessageSendResult(messageID: Long, err: Int) {
            handler.onMessageSendResult(messageID, err)
        }

        override fun onPerformanceAlarms(reason: Int, info: SourceWantedData?) {
            handler.onPerformanceAlarms(reason, info?.convertToClassroomSourceWantedData())
        }

        override fun onScreenStreamRemove(masterUser: String?, subScreenStreamId: String?) {
            handler.onScreenStreamRemove(masterUser, subScreenStreamId)
        }

        override fun onVideoEffectStateChanged(effectType: Int, effectState: Int) {
            handler.onVideoEffectStateChanged(effectType, effectState)
        }

        override fun onNetworkTestResult(type: Int, state: Int, bandwidth: Float) {
            handler.onNetworkTestResult(type, state, bandwidth)
        }

        override fun onVideoEffectHandDetectResult(result: OnerHandDetectResult?) {
            handler.onVideoEffectHandDetectResult(result?.convertToClassroomHandDetectResult())
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            // Connection state changes are forwarded with empty channel and uid strings, and there
            // is no flag to suppress them.
            handler.onConnectionStateChanged("", "", state, reason)
        }

        override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
            handler.onFirstLocalVideoFrame(width, height, elapsed)
        }

        override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
            // The SDK's error argument is discarded: the handler only receives an empty uid and
            // the new local video state.
            handler.onLocalVideoStateChanged("", localVideoState)
        }

        override fun onFirstLocalAudioFrame(elapsed: Int) {
            handler.onFirstLocalAudioFrame(elapsed)
        }

        /**
         * This override and the three that follow have empty bodies. Playout and record device
         * state, the first local screen frame, and custom messages therefore stop in this adapter
         * and never reach the handler.
         */
        override fun onAudioDevicePlayoutStateChanged(state: Int, enabled: Boolean) {

        }

        override fun onAudioDeviceRecordStateChanged(state: Int, enabled: Boolean) {

        }

        override fun onFirstLocalScreenFrame(width: Int, height: Int, elapsed: Int) {

        }

        override fun onCustomMessage(message: String?) {

        }

    }
}

/**
 * Adapts per-room SDK events, which carry their own channel and uid, onto the same handler methods
 * that the engine-level adapter calls with blank ids. Here the real values are passed, and no
 * callback is gated.
 */
internal fun convertToOnerRtcRoomEventHandler(
    handler: IClassroomOnerEngineHandler
): OnerRtcRoomEventHandler {
    return object : OnerRtcRoomEventHandler() {
        override fun onChannelWarning(channel: String?, uid: String?, warn: Int) {
            // Room warnings and errors map to the handler's general `onWarning` and `onError`. The
            // handler can only tell them apart from engine-level or multi-room reports by the
            // channel and uid values.
            handler.onWarning(channel, uid, warn)
        }

        override fun onChannelError(channel: String?, uid: String?, err: Int) {
            handler.onError(channel, uid, err)
        }

        /**
         * The login result and its stream list are not forwarded, so the handler receives no login
         * completion event from this adapter.
         */
        override fun onLoginCompletion(err: Int, streams: Array<out OnerStreamInfo>?) {

        }

        override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            handler.onJoinChannelSuccess(channel, uid, elapsed)
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            handler.onRejoinChannelSuccess(channel, uid, elapsed)
        }

        /**
         * Leave-channel stats are converted null-safely and delivered with the room's real channel
         * and uid.
         */
        override fun onLeaveChannel(channel: String?, uid: String?, stats: RtcStats?) {
            handler.onLeaveChannel(channel, uid, stats?.convertToClassRoomRtcStats())
        }

        override fun onClientRoleChanged(channel: String?, uid: String?, oldRole: Int, newRole: Int) {
            handler.onClientRoleChanged(channel, uid, oldRole, newRole)
        }

        override fun onUserJoined(channel: String?, uid: String?, elapsed: Int) {
            handler.onUserJoined(channel, uid, elapsed)
        }

        override fun onUserOffline(channel: String?, uid: String?, reason: Int) {
            handler.onUserOffline(channel, uid, reason)
        }

        override fun onConnectionStateChanged(channel: String?, uid: String?, state: Int, reason: Int) {
            handler.onConnectionStateChanged(channel, uid, state, reason)
        }

        override fun onConnectionLost(channel: String?, uid: String?) {
            handler.onConnectionLost(channel, uid)
        }

        /**
         * Room stats are converted null-safely. The handler's stats methods take a channel but no
         * uid, so only the channel is passed.
         */
        override fun onRtcStats(channel: String?, stats: RtcStats?) {
            handler.onRtcStats(channel, stats?.convertToClassRoomRtcStats())
        }

        override fun onNetworkQuality(channel: String?, uid: String?, txQuality: Int, rxQuality: Int) {
            handler.onNetworkQuality(channel, uid, txQuality, rxQuality)
        }

        override fun onRemoteVideoStats(channel: String?, stats: RemoteVideoStats?) {
            handler.onRemoteVideoStats(channel, stats?.convertToClassroomRemoteVideoStats())
        }

        override fun onRemoteAudioStats(channel: String?, stats: RemoteAudioStats?) {
            handler.onRemoteAudioStats(channel, stats?.convertToClassroomRemoteAudioStats())
        }

        override fun onVideoSizeChanged(
            channel: String?,
            uid: String?,
            width: Int,
            height: Int,
            rotation: Int
        ) {
            handler.onVideoSizeChanged(channel, uid, width, height, rotation)
        }

        /**
         * The decoded event is delivered to the handler's `onFirstRemoteVideoFrame`, not to
         * `onFirstRemoteVideoDecoded`. For this adapter, the handler's first-frame callback
         * therefore fires on decode.
         */
        override fun onFirstRemoteVideoDecoded(
            channel: String?,
            uid: String?,
            elapsed: Int
        ) {
            // Width and height are not reported here, so -1 is passed for both
            handler.onFirstRemoteVideoFrame(channel, uid, -1, -1, elapsed)
        }

        /**
         * The empty body means the SDK's own first-frame event, which includes real dimensions, is
         * not forwarded. The handler's first-frame report comes only from the decoded override
         * above, with width and height of -1.
         */
        override fun onFirstRemoteVideoFrame(
            channel: String?,
            uid: String?,
            width: Int,
            height: Int,
            elapsed: Int
        ) {

        }

        override fun onRemoteVideoStateChanged(
            channel: String?,
            uid: String?,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            handler.onRemoteVideoStateChangedWithReason(channel, uid, state, reason, elapsed)
        }

        /**
         * Remote audio state changes are forwarded with their reason and elapsed time. The
         * engine-level adapter has no counterpart for this event.
         */
        override fun onRemoteAudioStateChanged(
            channel: String?,
            uid: String?,
            state: Int,
            reason: Int,
            elapsed: Int
        ) {
            handler.onRemoteAudioStateChanged(channel, uid, state, reason, elapsed)
        }

        override fun onUserMuteAudio(channel: String?, uid: String?, muted: Boolean) {
            handler.onUserMuteAudio(channel, uid, muted)
        }

        override fun onUserMuteVideo(channel: String?, uid: String?, muted: Boolean) {
            handler.onUserMuteVideo(channel, uid, muted)
        }

        override fun onFirstRemoteAudioDecoded(channel: String?, uid: String?, elapsed: Int) {
            handler.onFirstRemoteAudioDecoded(channel, uid, elapsed)
        }

        override fun onFirstRemoteAudioFrame(channel: String?, uid: String?, elapsed: Int) {
            handler.onFirstRemoteAudioFrame(channel, uid, elapsed)
        }

        override fun onRemoteSubscribeFallbackToAudioOnly(
            channel: String?,
            uid: String?,
            isFallbackOrRecover: Boolean,
            reason: OnerFallbackOrRecoverReason?
        ) {
            // Unlike the engine-level adapter, this call uses a safe call on the reason. A null
            // SDK reason therefore reaches the handler as null rather than as `Unknown`.
            handler.onRemoteSubscribeFallbackToAudioOnly(
                channel,
                uid,
                isFallbackOrRecover,
                reason?.convertToClassroomFallbackReason()
            )
        }

        /**
         * Remote stream switch and low-stream fallback events both have empty overrides, so
         * neither is reported to the handler.
         */
        override fun onRemoteStreamSwitch(orss: OnerRemoteStreamSwitch?) {

        }

        override fun onRemoteSubscribeFallbackToLowStream(
            channel: String?,
            uid: String?,
            isLowStream: Boolean,
            reason: OnerFallbackOrRecoverReason?
        ) {

        }
    }
}

/**
 * Copies the fifteen transmit, receive, CPU, loss and delay fields one by one into a fresh
 * `RtcStatsInfo`. A new SDK field appears on the classroom side only if it is added here.
 */
internal fun RtcStats.convertToClassRoomRtcStats(): IClassroomOnerEngineHandler.RtcStatsInfo {
    return IClassroomOnerEngineHandler.RtcStatsInfo().also {
        it.totalDuration = totalDuration
        it.txBytes = txBytes
        it.rxBytes = rxBytes
        it.txKBitRate = txKBitRate
        it.rxKBitRate = rxKBitRate
        it.txAudioKBitRate = txAudioKBitRate
        it.rxAudioKBitRate = rxAudioKBitRate
        it.txVideoKBitRate = txVideoKBitRate
        it.rxVideoKBitRate = rxVideoKBitRate
        it.users = users
        it.cpuTotalUsage = cpuTotalUsage
        it.cpuAppUsage = cpuAppUsage
        it.txPacketLossRate = txPacketLossRate
        it.rxPacketLossRate = rxPacketLossRate
        it.lastmileDelay = lastmileDelay
    }
}

/**
 * Copies the eight bitrate, frame-rate, interval and loss fields. `reserved` is always set to 0,
 * whatever the SDK object holds.
 */
internal fun LocalVideoStats.convertToClassRoomLocalVideoStats(): IClassroomOnerEngineHandler.LocalVideoStatsInfo {
    return IClassroomOnerEngineHandler.LocalVideoStatsInfo().also {
        it.sentKBitrate = sentKBitrate
        it.sentFrameRate = sentFrameRate
        it.encoderOutputFrameRate = encoderOutputFrameRate
        it.rendererOutputFrameRate = rendererOutputFrameRate
        it.targetKBitrate = targetKBitrate
        it.targetFrameRate = targetFrameRate
        it.statsInterval = statsInterval
        it.videoLostRatio = videoLostRatio
        it.reserved = 0
    }
}

/**
 * Builds the item through its constructor from uid and volume only. Any other fields on the SDK
 * volume object are not carried over.
 */
internal fun AudioVolumeInfo.convertToClassroomAudioVolumeInfo(): IClassroomOnerEngineHandler.AudioVolumeInfoItem {
    return IClassroomOnerEngineHandler.AudioVolumeInfoItem(uid, volume)
}

/**
 * Copies the identity, size, loss, bitrate, frame-rate, stall, delay, screen flag and interval
 * fields, and sets `reserved` to 0 as the other stats converters do.
 */
internal fun RemoteVideoStats.convertToClassroomRemoteVideoStats(): IClassroomOnerEngineHandler.RemoteVideoStatsInfo {
    return IClassroomOnerEngineHandler.RemoteVideoStatsInfo().also {
        it.uid = uid
        it.width = width
        it.height = height
        it.videoLossRate = videoLossRate
        it.receivedKBitrate = receivedKBitrate
        it.decoderOutputFrameRate = decoderOutputFrameRate
        it.rendererOutputFrameRate = rendererOutputFrameRate
        it.stallCount = stallCount
        it.e2eDelay = e2eDelay
        it.isScreen = isScreen
        it.statsInterval = statsInterval
        it.reserved = 0
    }
}

/**
 * Only loss rate, sent bitrate and interval are carried over, with `reserved` fixed at 0.
 */
internal fun LocalAudioStats.convertToClassroomLocalAudioStats(): IClassroomOnerEngineHandler.LocalAudioStatsInfo {
    return IClassroomOnerEngineHandler.LocalAudioStatsInfo().also {
        it.audioLossRate = audioLossRate
        it.sentKBitrate = sentKBitrate
        it.statsInterval = statsInterval
        it.reserved = 0
    }
}

/**
 * Includes both stall count and stall duration, plus uid, loss, bitrate, end-to-end delay and
 * interval. `reserved` is 0.
 */
internal fun RemoteAudioStats.convertToClassroomRemoteAudioStats(): IClassroomOnerEngineHandler.RemoteAudioStatsInfo {
    return IClassroomOnerEngineHandler.RemoteAudioStatsInfo().also {
        it.uid = uid
        it.audioLossRate = audioLossRate
        it.receivedKBitrate = receivedKBitrate
        it.stallCount = stallCount
        it.stallDuration = stallDuration
        it.e2eDelay = e2eDelay
        it.statsInterval = statsInterval
        it.reserved = 0
    }
}

/**
 * Carries only width, height and frame rate into the `SourceWantedInfo` that `onPerformanceAlarms`
 * receives.
 */
internal fun SourceWantedData.convertToClassroomSourceWantedData(): IClassroomOnerEngineHandler.SourceWantedInfo {
    return IClassroomOnerEngineHandler.SourceWantedInfo().also {
        it.width = width
        it.height = height
        it.frameRate = frameRate
    }
}

/**
 * Maps the five SDK log levels to classroom levels of the same name. The handlers call this only
 * on non-null levels.
 */
internal fun OnerDefines.OnerRtcLogLevel.convertToClassroomRtcLogLevel(): ClassroomOnerDefines.OnerRtcLogLevel {
    return when (this) {
        OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_TRACE -> ClassroomOnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_TRACE
        OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG -> ClassroomOnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG
        OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO -> ClassroomOnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO
        OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING -> ClassroomOnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING
        OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR -> ClassroomOnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR
    }
}

/**
 * The suppression silences the compiler's warning about a Java-originated enum possibly being
 * null. The explicit `null` branch then handles that case: a missing strategy becomes
 * `MAINTAIN_QUALITY`, the same as choosing it explicitly.
 */
@Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
internal fun ClassroomOnerResolutionStrategy?.convertToOnerDegradationPrefer(): OnerDegradationPrefer {
    return when(this) {
        ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY -> OnerDegradationPrefer.MAINTAIN_QUALITY
        ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE -> OnerDegradationPrefer.MAINTAIN_FRAMERATE
        null -> OnerDegradationPrefer.MAINTAIN_QUALITY
    }
}

/**
 * Both the SDK's `Unknown` and a null receiver map to the classroom `Unknown`, so callers using a
 * plain (non-safe) call never receive null from this function.
 */
internal fun OnerFallbackOrRecoverReason?.convertToClassroomFallbackReason(): ClassroomOnerDefines.OnerFallbackOrRecoverReason {
    return when (this) {
        OnerFallbackOrRecoverReason.SubscribeFallbackByBandwidth -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.SubscribeFallbackByBandwidth
        OnerFallbackOrRecoverReason.SubscribeFallbackByPerformance -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.SubscribeFallbackByPerformance
        OnerFallbackOrRecoverReason.SubscribeRecoverByBandwidth -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.SubscribeRecoverByBandwidth
        OnerFallbackOrRecoverReason.SubscribeRecoverByPerformance -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.SubscribeRecoverByPerformance
        OnerFallbackOrRecoverReason.PublishFallbackByBandwidth -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.PublishFallbackByBandwidth
        OnerFallbackOrRecoverReason.PublishFallbackByPerformance -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.PublishFallbackByPerformance
        OnerFallbackOrRecoverReason.PublishRecoverByBandwidth -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.PublishRecoverByBandwidth
        OnerFallbackOrRecoverReason.PublishRecoverByPerformance -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.PublishRecoverByPerformance
        OnerFallbackOrRecoverReason.Unknown -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.Unknown
        null -> ClassroomOnerDefines.OnerFallbackOrRecoverReason.Unknown
    }
}

/**
 * A null option maps to `SUBSCRIBE_FALLBACK_OPTIONS_DISABLED`, so leaving the setting unset
 * behaves the same as disabling fallback.
 */
internal fun ClassroomOnerDefines.OnerSubscribeFallbackOptions?.convertToOnerSubscribeFallbackOptions(): OnerSubscribeFallbackOptions {
    return when(this) {
        ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED -> OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
        ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW -> OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW
        ClassroomOnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY -> OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY
        null -> OnerDefines.OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
    }
}


/**
 * Non-null only: the three priority levels map by name, and calling this on a null value from Java
 * fails before the `when` runs.
 */
internal fun ClassroomOnerDefines.OnerRemoteUserPriority.convertToOnerRemoteUserPriority(): OnerRemoteUserPriority {
    return when (this) {
        ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_LOW -> OnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_LOW
        ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_MEDIUM -> OnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_MEDIUM
        ClassroomOnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH -> OnerDefines.OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH
    }
}


/**
 * Wraps the sink as an SDK metadata observer. Outgoing requests are served by the sink's `read`
 * and incoming metadata is handed to its `write`, both keyed by the same `tss` timestamp the SDK
 * supplies.
 */
internal fun OnerAudioSink.convertToOnerMetadataObserver(): IOnerMetadataObserver {

    return object : IOnerMetadataObserver {
        override fun onReadyToSendMetadata(tss: Long): ByteArray? {
            // Whatever `read` returns is returned to the SDK as the payload for this timestamp,
            // including null.
            return read(tss)
        }

        override fun onMetadataReceived(data: ByteArray, uid: String, tss: Long) {
            // Incoming bytes, sender uid and timestamp are passed to `write` in the order the SDK
            // provides them.
            write(data, uid, tss)
        }
    }
}

/**
 * Five scenarios map to SDK constants with the same name. `EDUCATION` is the exception and maps to
 * `OnerAudioScenario.MULTICATION`, so a search for an SDK EDUCATION constant finds nothing.
 */
internal fun ClassroomOnerAudioScenario.convertToOnerAudioScenario(): OnerAudioScenario {
    return when(this) {
        ClassroomOnerAudioScenario.DEFAULT -> OnerAudioScenario.DEFAULT
        ClassroomOnerAudioScenario.CHATROOM_ENTERTAINMENT -> OnerAudioScenario.CHATROOM_ENTERTAINMENT
        ClassroomOnerAudioScenario.EDUCATION -> OnerAudioScenario.MULTICATION
        ClassroomOnerAudioScenario.GAME_STREAMING -> OnerAudioScenario.GAME_STREAMING
        ClassroomOnerAudioScenario.SHOWROOM -> OnerAudioScenario.SHOWROOM
        ClassroomOnerAudioScenario.CHATROOM_GAMING -> OnerAudioScenario.CHATROOM_GAMING
    }
}

/**
 * The six audio profiles map one-to-one by name, covering both mono and stereo variants of the
 * music profiles.
 */
internal fun ClassroomOnerAudioProfile.convertToOnerAudioProfile(): OnerAudioProfile {
    return when(this) {
        ClassroomOnerAudioProfile.DEFAULT -> OnerAudioProfile.DEFAULT
        ClassroomOnerAudioProfile.SPEECH_STANDARD -> OnerAudioProfile.SPEECH_STANDARD
        ClassroomOnerAudioProfile.MUSIC_STANDARD -> OnerAudioProfile.MUSIC_STANDARD
        ClassroomOnerAudioProfile.MUSIC_STANDARD_STEREO -> OnerAudioProfile.MUSIC_STANDARD_STEREO
        ClassroomOnerAudioProfile.MUSIC_HIGH_QUALITY -> OnerAudioProfile.MUSIC_HIGH_QUALITY
        ClassroomOnerAudioProfile.MUSIC_HIGH_QUALITY_STEREO -> OnerAudioProfile.MUSIC_HIGH_QUALITY_STEREO
    }
}

/**
 * `handCount` is copied from the SDK field rather than computed from the converted array's length,
 * so the two can differ if the SDK reports them differently. Inside the `map`, the inner `it`
 * shadows the outer one and refers to each `OnerHandInfo`, not to the Info object being filled.
 */
internal fun OnerHandDetectResult.convertToClassroomHandDetectResult(): IClassroomOnerEngineHandler.HandDetectResultInfo {
    return IClassroomOnerEngineHandler.HandDetectResultInfo().also {
        it.handInfo = handInfo.map { it.convertToClassroomHandInfo() }.toTypedArray()
        it.handCount = handCount
    }
}

/**
 * Copies the bounding box edges, the action and the score of one detected hand into a new
 * `HandInfoItem`.
 */
internal fun OnerHandInfo.convertToClassroomHandInfo(): IClassroomOnerEngineHandler.HandInfoItem {
    return IClassroomOnerEngineHandler.HandInfoItem().also {
        it.left = left
        it.top = top
        it.right = right
        it.bottom = bottom
        it.action = action
        it.score = score
    }
}
