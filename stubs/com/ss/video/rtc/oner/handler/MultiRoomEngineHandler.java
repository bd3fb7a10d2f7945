// Stand-in for the Oner RTC SDK (a device SDK, not served): the engine-wide callbacks of the multi-room engine; every callback does nothing unless overridden.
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

public abstract class MultiRoomEngineHandler {
    public void onWarning(int warn) {
    }
    public void onError(int err) {
    }
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }
    public void onNetworkTypeChanged(int networkType) {
    }
    public void onLocalVideoStats(LocalVideoStats stats) {
    }
    public void onLocalAudioStats(LocalAudioStats stats) {
    }
    public void onAudioMixingFinished() {
    }
    public void onAudioEffectFinished(int soundId) {
    }
    public void onLogReport(String eventName, org.json.JSONObject logObject) {
    }
    public void onLoggerMessage(OnerRtcLogLevel level, String message, Throwable tr) {
    }
    public void onRtcProviderSwitchStart() {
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
    public void onScreenStreamRemove(String masterUser, String subScreenStreamId) {
    }
    public void onVideoEffectStateChanged(int effectType, int effectState) {
    }
    public void onNetworkTestResult(int type, int state, float bandwidth) {
    }
    public void onVideoEffectHandDetectResult(OnerHandDetectResult result) {
    }
    public void onConnectionStateChanged(int state, int reason) {
    }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }
    public void onLocalVideoStateChanged(int localVideoState, int error) {
    }
    public void onFirstLocalAudioFrame(int elapsed) {
    }
    public void onAudioDevicePlayoutStateChanged(int state, boolean enabled) {
    }
    public void onAudioDeviceRecordStateChanged(int state, boolean enabled) {
    }
    public void onFirstLocalScreenFrame(int width, int height, int elapsed) {
    }
    public void onCustomMessage(String message) {
    }
}
