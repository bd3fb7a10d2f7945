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
    fun initialize(context: Context, appId: String, engineHandler: IClassroomOnerEngineHandler?, environmentMode: EnvironmentMode)
    fun supportsMultiRoom(): Boolean
    fun createRtcRoom(roomId: String?, channelName: String?, channelToken: String?): ClassroomOnerRoom?
    fun destroyEngine()
    fun destroyRoom(roomId: String)
    fun configureEngine2(appId: String?, roomId: String?, userId: String?): Int
    fun setChannelProfile2(profile: ClassroomOnerDefines.ChannelProfile?): Int
    fun setClientRole(roomId: String, clientRole: ClientRole?): Int
    fun joinChannel(roomId: String, token: String?): Int
    fun publish(roomId: String): Int
    fun unpublish(roomId: String): Int
    fun setVideoResolution2(width: Int, height: Int, frameRate: Int, videoBitrate: Int, degradationPrefer: ClassroomOnerResolutionStrategy?): Int
    fun enableSendDualStream2(enable: Boolean)
    fun enableRecvDualStream2(enable: Boolean)
    fun setVideoLowStreamResolution2(width: Int, height: Int, frameRate: Int, videoBitrate: Int)
    fun setAudioProfile2(profile: ClassroomOnerAudioProfile?, scenario: ClassroomOnerAudioScenario?): Int
    fun getSdkVersion2(): String?
    fun setLogFile2(logFile: String?)
    fun enableVideo2()
    fun setupLocalVideo2(canvas: VideoCanvas?): Int
    fun setupRemoteVideo(roomId: String, videoCanvas: VideoCanvas?): Int
    fun setupRemoteScreen2(roomId: String, canvas: VideoCanvas?): Int
    fun setRemoteVideoStream(roomId: String, uid: String?, type: Int): Int
    fun createTextureRenderView2(context: Context?): TextureView?
    fun enableAudio2()
    fun enableLocalAudio2(enable: Boolean)
    fun muteLocalAudioStream2(enable: Boolean)
    fun enableAudioVolumeIndication2(interval: Int, smooth: Int): Int
    fun startPreview2()
    fun startPreviewWithParams(previewMode: Int, defaultWidth: Int, defaultHeight: Int)
    fun enableLocalVideo2(enable: Boolean): Int
    fun muteLocalVideoStream2(enable: Boolean): Int
    fun muteRemoteAudio(roomId: String, uid: String?, mute: Boolean): Int
    fun muteAllRemoteAudio(roomId: String, mute: Boolean): Int
    fun muteRemoteVideo(roomId: String, uid: String?, mute: Boolean): Int
    fun muteAllRemoteVideo(roomId: String, mute: Boolean): Int
    fun setDefaultAudioRouteToSpeakerphone(enable: Boolean): Int
    fun setExternalVideoSource2(enable: Boolean, useTexture: Boolean, pushMode: Boolean, isScreen: Boolean)
    fun setLocalVideoMirrorMode2(mirrorMode: ClassroomOnerDefines.MirrorMode?): Int
    fun switchCamera2(): Int
    fun setParameters2(parameters: String?): Int
    fun setRemoteSubscribeFallbackOption2(option: ClassroomOnerDefines.OnerSubscribeFallbackOptions): Int
    fun setRemoteUserPriority2(uid: String?, priority: ClassroomOnerDefines.OnerRemoteUserPriority): Int
    fun setDeviceId(deviceId: String?): Int
    fun setMediaMetadataObserver2(sink: OnerAudioSink?): Int
    fun initVideoEffectWithHandle2(handle: Long)
    fun startVideoEffectHandDetect2(intervalMs: Int)
    fun stopVideoEffectHandDetect2()
    fun setBusinessId2(bid: String): Int
}
