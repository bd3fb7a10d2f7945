package com.edu.classroom.rtc.api.controller

import android.view.TextureView
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole

/**
 * The engine the stream manager drives: rooms joined and published by id, the local capture and
 * the remote users' streams per room.
 */
interface RtcController {
    /** The main room the engine was created for. */
    val channelId: String

    /** The room published last; empty or null when nothing is published. */
    val roomId: String?

    val isPublishing: Boolean

    val allRemoteStreams: Map<String, Map<String, UserStream>>

    fun setRoomListener(listener: RtcRoomListener)

    fun setEventListener(listener: RtcEventListener?)

    fun joinRoom(roomId: String, token: String, uid: String)

    fun joinChannel(roomId: String, token: String, key: String?, uid: String)

    fun publishAudio(roomId: String, enabled: Boolean)

    fun publishVideo(roomId: String, enabled: Boolean)

    /** Publishes to the room; flags bit 1 keeps audio off, bit 2 video. */
    fun joinRoomWithFlags(roomId: String, flags: Int, broadcaster: Boolean): Boolean

    fun setRoomPublishing(roomId: String?, audience: Boolean)

    fun leaveRoomPublish()

    fun release()

    fun setClientRole(roomId: String?, role: ClientRole?)

    fun setPublishEnabled(enabled: Boolean)

    fun publishAudioState(muted: Boolean)

    fun publishVideoState(muted: Boolean)

    fun toggleAudioCapture()

    /** Starts the local preview and gives its view. */
    fun startPreview(): TextureView?

    fun stopPreview()

    fun pauseVideoCapture()

    fun resumeVideoCapture()

    fun startScreenShare(mode: Int)

    fun pauseScreenShare()

    fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode?)

    fun setVideoResolution(width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ClassroomOnerStrategy?)

    fun setVideoDimensions(width: Int, height: Int)

    /** The small stream of the dual-stream config. */
    fun setVideoParams(width: Int, height: Int, frameRate: Int, bitrate: Int)

    fun setAudioEffectFlag(enabled: Boolean)

    fun setPullFallback(enabled: Boolean)

    fun setRemoteUserPriority(uid: String, priority: ClassroomOnerDefines.OnerRemoteUserPriority)

    fun getRemoteStreams(roomId: String?): Map<String, UserStream>

    fun setStreamMuted(roomId: String, uid: String, muted: Boolean)

    fun setStreamPaused(roomId: String, uid: String, paused: Boolean)

    fun setRemoteVolume(roomId: String, uid: String, volume: Int): Boolean
}
