/*
 * Lists what an engine reports to its owner. An implementer must write each method that has no
 * body here, while the connection, remote-audio-frame, stream-state, room-stats and face-detect
 * methods default to doing nothing and can be overridden. Several events carry a TextureView made
 * for the stream.
 */
package com.edu.classroom.rtc.manager.engine

import android.view.TextureView
import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * What an engine tells its owner: joins, users, first frames with the views made for them, stats
 * and volumes. The connection and stream-state events have no default listener work.
 */
interface EngineCallback {
    fun onAudioVolumeIndication(speakers: Array<IClassroomOnerEngineHandler.AudioVolumeInfoItem?>?, totalVolume: Int)

    /**
     * The view may be null, so an implementer must check it before putting it into a layout.
     */
    fun onFirstRemoteVideoDecoded(roomId: String?, uid: String?, view: TextureView?, elapsed: Int)

    fun onJoinChannelSuccess(roomId: String?, uid: String?, elapsed: Int)

    fun onConfigureEngineSuccess()

    fun onRtcProviderSwitchSuccess()

    fun onRejoinChannelSuccess(roomId: String?, uid: String?, elapsed: Int)

    fun onUserJoined(roomId: String?, uid: String?, elapsed: Int)

    fun onUserOffline(roomId: String?, uid: String?, reason: Int)

    fun onLeaveChannel(roomId: String?, stats: IClassroomOnerEngineHandler.RtcStatsInfo?)

    fun onWarning(warn: Int)

    fun onError(err: Int)

    fun onFirstLocalAudioFrame(elapsed: Int)

    fun onFirstLocalVideoFrame(roomId: String?, textureView: TextureView?, elapsed: Int)

    fun onRemoteVideoStats(roomId: String?, stats: IClassroomOnerEngineHandler.RemoteVideoStatsInfo?)

    fun onLocalVideoStats(stats: IClassroomOnerEngineHandler.LocalVideoStatsInfo?)

    /**
     * The uid here is non-null, unlike the other events that name a user.
     */
    fun onNetworkQuality(uid: String, txQuality: Int, rxQuality: Int)

    fun onVideoEffectStateChanged(effectType: Int, effectState: Int)

    fun onRemoteAudioEnabled(roomId: String?, uid: String?, enabled: Boolean)

    fun onRemoteVideoEnabled(roomId: String?, uid: String?, enabled: Boolean)

    fun onRemoteAudioVolume(roomId: String?, uid: String?, volume: Int)

    fun onHandDetectResult(result: IClassroomOnerEngineHandler.HandDetectResultInfo)

    fun canCreateVideoView(uid: String?): Boolean

    fun onConnectionLost() {}

    fun onConnectionInterrupted() {}

    fun onConnectionRecovered(elapsed: Int) {}

    /**
     * The roomId here is non-null, as in onRtcStats, unlike the nullable room ids of the other
     * events, so the caller must have a room id to pass.
     */
    fun onFirstRemoteAudioFrame(roomId: String, uid: String?, elapsed: Int) {}

    fun onStreamStateChanged(state: Int) {}

    fun onRtcStats(roomId: String, stats: IClassroomOnerEngineHandler.RtcStatsInfo?) {}

    fun onFaceDetect(faceCount: Int, timeStamp: Int) {}
}
