/*
 * Declares the contract through which the classroom drives one RTC engine. It has a setup call,
 * engine-wide settings for capture, encoding, audio and local video, and per-room calls that take
 * a room id to pick the room they act on. A room comes from createRtcRoom and is released with
 * destroyRoom, while destroyEngine ends the engine as a whole. Many calls return an Int from the
 * engine; the others return nothing.
 */
package com.edu.classroom.compat

import android.content.Context
import android.view.TextureView
import com.edu.classroom.compat.oner.ClassroomOnerAudioProfile
import com.edu.classroom.compat.oner.ClassroomOnerAudioScenario
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole
import com.edu.classroom.compat.oner.ClassroomOnerDefines.EnvironmentMode
import com.edu.classroom.compat.oner.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.oner.OnerAudioSink
import com.edu.classroom.compat.oner.VideoCanvas

/**
 * The classroom's view of one RTC engine: the engine-wide calls and the per-room calls, keyed by
 * room id.
 */
interface IOnerSDKProxy {
    /**
     * The environment mode is one of ClassroomOnerDefines.EnvironmentMode's values, and the engine
     * handler may be null.
     */
    fun initialize(context: Context, appId: String, engineHandler: IClassroomOnerEngineHandler?, environmentMode: EnvironmentMode)
    fun supportsMultiRoom(): Boolean
    /**
     * All three arguments and the result are nullable, so callers must handle getting no room
     * back.
     */
    fun createRtcRoom(roomId: String?, channelName: String?, channelToken: String?): ClassroomOnerRoom?
    fun destroyEngine()
    /**
     * Names a single room by id, unlike destroyEngine, which takes no room.
     */
    fun destroyRoom(roomId: String)
    fun configureEngine(appId: String?, roomId: String?, userId: String?): Int
    fun setChannelProfile(profile: ClassroomOnerDefines.ChannelProfile?): Int
    /**
     * The client role is set per room, while the channel profile above is engine-wide, so the two
     * are set separately.
     */
    fun setClientRole(roomId: String, clientRole: ClientRole?): Int
    fun joinChannel(roomId: String, token: String?): Int
    fun publish(roomId: String): Int
    fun unpublish(roomId: String): Int
    /**
     * degradationPrefer is MAINTAIN_QUALITY, MAINTAIN_FRAMERATE or null.
     */
    fun setVideoResolution(width: Int, height: Int, frameRate: Int, videoBitrate: Int, degradationPrefer: ClassroomOnerResolutionStrategy?): Int
    fun enableSendDualStream(enable: Boolean)
    fun enableRecvDualStream(enable: Boolean)
    /**
     * Takes the same width, height, frame rate and bitrate as setVideoResolution, but no
     * degradation choice.
     */
    fun setVideoLowStreamResolution(width: Int, height: Int, frameRate: Int, videoBitrate: Int)
    fun setAudioProfile(profile: ClassroomOnerAudioProfile?, scenario: ClassroomOnerAudioScenario?): Int
    fun getSdkVersion(): String?
    fun setLogFile(logFile: String?)
    fun enableVideo()
    fun setupLocalVideo(canvas: VideoCanvas?): Int
    fun setupRemoteVideo(roomId: String, videoCanvas: VideoCanvas?): Int
    fun setupRemoteScreen(roomId: String, canvas: VideoCanvas?): Int
    /**
     * type is a plain Int rather than one of the ClassroomOnerDefines enums.
     */
    fun setRemoteVideoStream(roomId: String, uid: String?, type: Int): Int
    fun createTextureRenderView(context: Context?): TextureView?
    fun enableAudio()
    fun enableLocalAudio(enable: Boolean)
    fun muteLocalAudioStream(enable: Boolean)
    fun enableAudioVolumeIndication(interval: Int, smooth: Int): Int
    fun startPreview()
    fun startPreviewWithParams(previewMode: Int, defaultWidth: Int, defaultHeight: Int)
    fun enableLocalVideo(enable: Boolean): Int
    fun muteLocalVideoStream(enable: Boolean): Int
    /**
     * The remote mute calls each take the room id first, and the uid may be null by type.
     */
    fun muteRemoteAudio(roomId: String, uid: String?, mute: Boolean): Int
    fun muteAllRemoteAudio(roomId: String, mute: Boolean): Int
    fun muteRemoteVideo(roomId: String, uid: String?, mute: Boolean): Int
    fun muteAllRemoteVideo(roomId: String, mute: Boolean): Int
    fun setDefaultAudioRouteToSpeakerphone(enable: Boolean): Int
    fun setExternalVideoSource(enable: Boolean, useTexture: Boolean, pushMode: Boolean, isScreen: Boolean)
    fun setLocalVideoMirrorMode(mirrorMode: ClassroomOnerDefines.MirrorMode?): Int
    fun switchCamera(): Int
    fun setParameters(parameters: String?): Int
    fun setRemoteSubscribeFallbackOption(option: ClassroomOnerDefines.OnerSubscribeFallbackOptions): Int
    fun setRemoteUserPriority(uid: String?, priority: ClassroomOnerDefines.OnerRemoteUserPriority): Int
    fun setDeviceId(deviceId: String?): Int
    fun setMediaMetadataObserver(sink: OnerAudioSink?): Int
    fun initVideoEffectWithHandle(handle: Long)
    fun startVideoEffectHandDetect(intervalMs: Int)
    fun stopVideoEffectHandDetect()
    fun setBusinessId(bid: String): Int
}
