/*
 * Fans engine events out to a list of handlers. The wrapper holds this one object, addHandler
 * appends each handler, and every override below calls the same method with the same arguments on
 * each handler in list order. The list is the only state, and nothing removes from it, so handlers
 * stay for this object's life. Events that this class does not override are not passed on to the
 * added handlers.
 */
package com.edu.classroom.rtc.manager.engine

import com.edu.classroom.compat.IClassroomOnerEngineHandler
import org.json.JSONObject

/**
 * The one handler an engine wrapper holds: hands each engine event the classroom listens for on
 * to every handler added, in the order added.
 */
class CompositeEngineHandler : IClassroomOnerEngineHandler() {
    /**
     * The order of insertion is the order of delivery, and a handler added twice receives each
     * event twice.
     */
    private val handlers = mutableListOf<IClassroomOnerEngineHandler>()

    /**
     * A handler added after an event was dispatched never sees that earlier event, because nothing
     * is replayed.
     */
    fun addHandler(handler: IClassroomOnerEngineHandler) {
        handlers.add(handler)
    }

    /**
     * With no handlers added, each event is dropped. If a handler throws, the exception leaves
     * forEach and the handlers after it miss that event.
     */
    override fun onConnectionLost() = handlers.forEach { it.onConnectionLost() }

    /**
     * Each override is an expression body whose forEach yields Unit, which matches the base
     * method's return type.
     */
    override fun onNetworkQuality(channel: String?, uid: String?, txQuality: Int, rxQuality: Int) =
        handlers.forEach { it.onNetworkQuality(channel, uid, txQuality, rxQuality) }

    override fun onConnectionStateChanged(channel: String?, uid: String?, state: Int, reason: Int) =
        handlers.forEach { it.onConnectionStateChanged(channel, uid, state, reason) }

    override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) =
        handlers.forEach { it.onJoinChannelSuccess(channel, uid, elapsed) }

    override fun onConnectionInterrupted() = handlers.forEach { it.onConnectionInterrupted() }

    override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) =
        handlers.forEach { it.onRejoinChannelSuccess(channel, uid, elapsed) }

    override fun onUserJoined(channel: String?, uid: String?, elapsed: Int) =
        handlers.forEach { it.onUserJoined(channel, uid, elapsed) }

    override fun onFirstRemoteVideoFrame(channel: String?, uid: String?, width: Int, height: Int, elapsed: Int) =
        handlers.forEach { it.onFirstRemoteVideoFrame(channel, uid, width, height, elapsed) }

    override fun onFirstLocalVideoFrame(roomId: String?, width: Int, height: Int, elapsed: Int) =
        handlers.forEach { it.onFirstLocalVideoFrame(roomId, width, height, elapsed) }

    override fun onFirstLocalAudioFrame(roomId: String?, uid: String?) =
        handlers.forEach { it.onFirstLocalAudioFrame(roomId, uid) }

    override fun onConnectionRecovered(elapsed: Int) = handlers.forEach { it.onConnectionRecovered(elapsed) }

    override fun onLeaveChannel(totalDuration: Int, txBytes: Int, rxBytes: Int) =
        handlers.forEach { it.onLeaveChannel(totalDuration, txBytes, rxBytes) }

    override fun onFirstRemoteAudioFrame(channel: String?, uid: String?, elapsed: Int) =
        handlers.forEach { it.onFirstRemoteAudioFrame(channel, uid, elapsed) }

    override fun onError(channel: String?, uid: String?, err: Int) = handlers.forEach { it.onError(channel, uid, err) }

    override fun onStreamStateChanged(roomId: String?, uid: String?, angle: Int) =
        handlers.forEach { it.onStreamStateChanged(roomId, uid, angle) }

    /**
     * The same stats object reaches every handler by reference, so a change one handler makes to
     * it is seen by the handlers after it.
     */
    override fun onRtcStats(roomId: String?, uid: String?, stats: RtcStatsInfo?) =
        handlers.forEach { it.onRtcStats(roomId, uid, stats) }

    override fun onUserOffline(channel: String?, uid: String?, reason: Int) =
        handlers.forEach { it.onUserOffline(channel, uid, reason) }

    override fun onUserMuteAudio(channel: String?, uid: String?, muted: Boolean) =
        handlers.forEach { it.onUserMuteAudio(channel, uid, muted) }

    override fun onUserMuteVideo(channel: String?, uid: String?, muted: Boolean) =
        handlers.forEach { it.onUserMuteVideo(channel, uid, muted) }

    override fun onRoomRtcStats(roomId: String?, stats: RtcStatsInfo?) = handlers.forEach { it.onRoomRtcStats(roomId, stats) }

    /**
     * The speakers array is handed on as it is, nulls included, so each handler must cope with a
     * null array or null items.
     */
    override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfoItem?>?, totalVolume: Int) =
        handlers.forEach { it.onAudioVolumeIndication(speakers, totalVolume) }

    override fun onStreamStateNormal() = handlers.forEach { it.onStreamStateNormal() }

    override fun onStreamStateRecovered(roomId: String?, videoUid: String?) =
        handlers.forEach { it.onStreamStateRecovered(roomId, videoUid) }

    override fun onStreamStateFailed() = handlers.forEach { it.onStreamStateFailed() }

    override fun onMonitorEvent(event: String?, stats: JSONObject?) = handlers.forEach { it.onMonitorEvent(event, stats) }

    override fun onRemoteVideoStats(channel: String?, stats: RemoteVideoStatsInfo?) =
        handlers.forEach { it.onRemoteVideoStats(channel, stats) }

    override fun onLocalVideoStats(stats: LocalVideoStatsInfo?) = handlers.forEach { it.onLocalVideoStats(stats) }

    override fun onFaceDetect(faceCount: Int, timeStamp: Int) = handlers.forEach { it.onFaceDetect(faceCount, timeStamp) }

    override fun onHandDetect(result: HandDetectResultInfo?) = handlers.forEach { it.onHandDetect(result) }
}
