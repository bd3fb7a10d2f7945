// Stand-in for the Oner RTC SDK (a device SDK, not served): the engine callbacks of a single-room engine; every callback does nothing unless overridden.
package com.ss.video.rtc.oner.handler;

import com.ss.video.rtc.oner.OnerDefines.OnerFallbackOrRecoverReason;
import com.ss.video.rtc.oner.OnerDefines.OnerRtcLogLevel;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.stream.OnerStreamInfo;
import com.ss.video.rtc.oner.video.OnerHandDetectResult;

public abstract class OnerEngineHandler {
    public void onWarning(int warn) {
    }
    public void onError(int err) {
    }
    public void onApiCallExecuted(int error, String api, String result) {
    }
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
    }
    public void onLeaveChannel(RtcStats stats) {
    }
    public void onClientRoleChanged(int oldRole, int newRole) {
    }
    public void onUserJoined(String uid, int elapsed) {
    }
    public void onUserOffline(String uid, int reason) {
    }
    public void onLastmileQuality(int quality) {
    }
    public void onConnectionInterrupted() {
    }
    public void onConnectionLost() {
    }
    public void onConnectionBanned() {
    }
    public void onConnectionStateChanged(int state, int reason) {
    }
    public void onTokenPrivilegeWillExpire(String token) {
    }
    public void onRequestToken() {
    }
    public void onMicrophoneEnabled(boolean enabled) {
    }
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
    public void onActiveSpeaker(String uid) {
    }
    public void onFirstLocalAudioFrame(int elapsed) {
    }
    public void onFirstRemoteAudioFrame(String uid, int elapsed) {
    }
    public void onVideoStopped() {
    }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }
    public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
    }
    public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
    }
    public void onUserMuteAudio(String uid, boolean muted) {
    }
    public void onUserMuteVideo(String uid, boolean muted) {
    }
    public void onUserEnableVideo(String uid, boolean enabled) {
    }
    public void onUserEnableLocalVideo(String uid, boolean enabled) {
    }
    public void onUserEnableAudio(String uid, boolean enabled) {
    }
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
    }
    public void onLocalVideoStateChanged(String uid, int localVideoState) {
    }
    public void onRemoteVideoStateChanged(String uid, int state) {
    }
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
    }
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
    }
    public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover, OnerFallbackOrRecoverReason reason) {
    }
    public void onAudioRouteChanged(int routing) {
    }
    public void onCameraReady() {
    }
    public void onCameraFocusAreaChanged(android.graphics.Rect rect) {
    }
    public void onAudioQuality(String uid, int q, short delay, short lost) {
    }
    public void onRtcStats(RtcStats stats) {
    }
    public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
    }
    public void onNetworkTypeChanged(int networkType) {
    }
    public void onLocalVideoStats(LocalVideoStats stats) {
    }
    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }
    public void onLocalAudioStats(LocalAudioStats stats) {
    }
    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }
    public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
    }
    public void onRemoteAudioTransportStats(String uid, int delay, int lost, int rxKBitRate) {
    }
    public void onRemoteVideoTransportStats(String uid, int delay, int lost, int rxKBitRate) {
    }
    public void onAudioMixingFinished() {
    }
    public void onAudioEffectFinished(int soundId) {
    }
    public void onStreamPublished(String url, int error) {
    }
    public void onStreamUnpublished(String url) {
    }
    public void onTranscodingUpdated() {
    }
    public void onStreamInjectedStatus(String url, String uid, int status) {
    }
    public void onStreamMessage(String uid, int streamId, byte[] data) {
    }
    public void onStreamMessageError(String uid, int streamId, int error, int missed, int cached) {
    }
    public void onMediaEngineLoadSuccess() {
    }
    public void onMediaEngineStartCallSuccess() {
    }
    public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
    }
    public void onLogReport(String eventName, org.json.JSONObject logObject) {
    }
    public void onLoggerMessage(OnerRtcLogLevel level, String message, Throwable tr) {
    }
    public void onConfigureEngineSuccess() {
    }
    public void onRtcProviderSwitchStart() {
    }
    public void onStreamPublishSucceed(String url) {
    }
    public void onRtcProviderSwitchSuccess() {
    }
    public void onRtcProviderSwitchError() {
    }
    public void onMessageReceived(String uid, String message) {
    }
    public void onMessageSendResult(long messageID, int err) {
    }
    public void onPerformanceAlarms(int reason, SourceWantedData info) {
    }
    public void onFirstRemoteScreenFrame(String uid, int width, int height, int elapsed) {
    }
    public void onScreenStreamRemove(String masterUser, String subScreenStreamId) {
    }
    public void onNetworkTestResult(int type, int state, float bandwidth) {
    }
    public void onVideoEffectStateChanged(int effectType, int effectState) {
    }
    public void onVideoEffectHandDetectResult(OnerHandDetectResult result) {
    }
}
