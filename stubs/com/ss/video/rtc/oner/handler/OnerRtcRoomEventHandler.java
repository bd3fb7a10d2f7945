// Stand-in for the Oner RTC SDK (a device SDK, not served): the per-room callbacks of the multi-room engine; every callback does nothing unless overridden.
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

/**
 * Abstract, yet it declares no abstract method, so a subclass may override any subset of the room
 * callbacks. Most callbacks name the channel and the uid they concern.
 */
public abstract class OnerRtcRoomEventHandler {
    public void onChannelWarning(String channel, String uid, int warn) {
    }
    public void onChannelError(String channel, String uid, int err) {
    }
    public void onLoginCompletion(int err, OnerStreamInfo[] streams) {
    }
    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }
    public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
    }
    public void onLeaveChannel(String channel, String uid, RtcStats stats) {
    }
    public void onClientRoleChanged(String channel, String uid, int oldRole, int newRole) {
    }
    public void onUserJoined(String channel, String uid, int elapsed) {
    }
    public void onUserOffline(String channel, String uid, int reason) {
    }
    public void onConnectionStateChanged(String channel, String uid, int state, int reason) {
    }
    public void onConnectionLost(String channel, String uid) {
    }
    public void onRtcStats(String channel, RtcStats stats) {
    }
    public void onNetworkQuality(String channel, String uid, int txQuality, int rxQuality) {
    }
    public void onRemoteVideoStats(String channel, RemoteVideoStats stats) {
    }
    public void onRemoteAudioStats(String channel, RemoteAudioStats stats) {
    }
    public void onVideoSizeChanged(String channel, String uid, int width, int height, int rotation) {
    }
    public void onFirstRemoteVideoDecoded(String channel, String uid, int elapsed) {
    }
    public void onFirstRemoteVideoFrame(String channel, String uid, int width, int height, int elapsed) {
    }
    public void onRemoteVideoStateChanged(String channel, String uid, int state, int reason, int elapsed) {
    }
    public void onRemoteAudioStateChanged(String channel, String uid, int state, int reason, int elapsed) {
    }
    public void onUserMuteAudio(String channel, String uid, boolean muted) {
    }
    public void onUserMuteVideo(String channel, String uid, boolean muted) {
    }
    public void onFirstRemoteAudioDecoded(String channel, String uid, int elapsed) {
    }
    public void onFirstRemoteAudioFrame(String channel, String uid, int elapsed) {
    }
    public void onRemoteSubscribeFallbackToAudioOnly(String channel, String uid, boolean isFallbackOrRecover, OnerFallbackOrRecoverReason reason) {
    }
    public void onRemoteStreamSwitch(OnerRemoteStreamSwitch orss) {
    }
    public void onRemoteSubscribeFallbackToLowStream(String channel, String uid, boolean isLowStream, OnerFallbackOrRecoverReason reason) {
    }
}
