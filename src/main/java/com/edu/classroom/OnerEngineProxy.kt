/*
 * Forwards the classroom RTC calls to an OnerEngine that a subclass supplies through onerEngine.
 * Most methods pass their arguments straight through and return the engine's Int result unchanged.
 * Nullable classroom wrapper values are turned into engine types by the convert functions only
 * when they are non-null; a null wrapper reaches the engine as null. Two methods work outside the
 * instance: destroyEngine calls the static OnerEngine.destroy, and setDeviceId writes to the
 * shared OnerEngineData instance.
 */
package com.edu.classroom

import android.content.Context
import android.view.TextureView
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomOnerAudioProfile
import com.edu.classroom.compat.oner.ClassroomOnerAudioScenario
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.oner.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.oner.OnerAudioSink
import com.edu.classroom.compat.oner.VideoCanvas
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.data.OnerEngineData

abstract class OnerEngineProxy : IOnerSDKProxy {

    /**
     * Subclasses provide the engine. Every forwarded call reads it through engine, which re-reads
     * this property on each access, so each call goes to whatever instance the subclass returns at
     * that moment.
     */
    abstract val onerEngine: OnerEngine
    val engine: OnerEngine get() = onerEngine

    override fun destroyEngine() {
        // Destroy is called on the OnerEngine type, not on the instance returned by onerEngine.
        OnerEngine.destroy()
    }

    override fun configureEngine(appId: String?, roomId: String?, userId: String?): Int {
        return engine.configureEngine(appId, roomId, userId)
    }

    override fun setChannelProfile(profile: ClassroomOnerDefines.ChannelProfile?): Int {
        // A null profile skips conversion and is passed to the engine as null; the same let
        // pattern is used for the other nullable wrapper arguments below.
        return engine.setChannelProfile(profile?.let {
            convertToChannelProfile(it)
        })
    }

    override fun setVideoResolution(
        width: Int,
        height: Int,
        frameRate: Int,
        videoBitrate: Int,
        degradationPrefer: ClassroomOnerResolutionStrategy?
    ): Int {
        // Only the degradation preference is converted; width, height, frame rate and bitrate
        // reach the engine unchanged.
        return engine.setVideoResolution(width, height, frameRate, videoBitrate, degradationPrefer?.let {
            it.convertToOnerDegradationPrefer()
        })
    }

    override fun enableSendDualStream(enable: Boolean) {
        engine.enableSendDualStream(enable)
    }

    override fun enableRecvDualStream(enable: Boolean) {
        engine.enableRecvDualStream(enable)
    }

    override fun setVideoLowStreamResolution(
        width: Int,
        height: Int,
        frameRate: Int,
        videoBitrate: Int
    ) {
        engine.setVideoLowStreamResolution(width, height, frameRate, videoBitrate)
    }

    override fun setAudioProfile(
        profile: ClassroomOnerAudioProfile?,
        scenario: ClassroomOnerAudioScenario?
    ): Int {
        // Profile and scenario are converted independently, so either one may reach the engine as
        // null while the other is converted.
        return engine.setAudioProfile(profile?.let {
            it.convertToOnerAudioProfile()
        }, scenario?.let {
            it.convertToOnerAudioScenario()
        })
    }

    override fun getSdkVersion(): String? {
        return engine.sdkVersion
    }

    override fun setLogFile(logFile: String?) {
        engine.setLogFile(logFile)
    }

    override fun enableVideo() {
        engine.enableVideo()
    }

    override fun setupLocalVideo(canvas: VideoCanvas?): Int {
        // The classroom canvas is converted to the engine's canvas type before the engine binds
        // the local preview to it.
        return engine.setupLocalVideo(canvas?.let {
            convertToOnerVideoCanvas(it)
        })
    }

    override fun setupRemoteScreen(roomId: String, canvas: VideoCanvas?): Int {
        return engine.setupRemoteScreen(canvas?.let {
            convertToOnerVideoCanvas(it)
        })
    }

    override fun createTextureRenderView(context: Context?): TextureView? {
        return engine.createTextureRenderView(context)
    }

    override fun enableAudio() {
        engine.enableAudio()
    }

    override fun enableLocalAudio(enable: Boolean) {
        engine.enableLocalAudio(enable)
    }

    override fun muteLocalAudioStream(enable: Boolean) {
        engine.muteLocalAudioStream(enable)
    }

    override fun enableAudioVolumeIndication(
        interval: Int,
        smooth: Int
    ): Int {
        return engine.enableAudioVolumeIndication(interval, smooth)
    }

    override fun startPreview() {
        engine.startPreview()
    }

    /**
     * Calls the startPreview overload that takes a mode and a default size. startPreview uses the
     * no-argument form.
     */
    override fun startPreviewWithParams(previewMode: Int, defaultWidth: Int, defaultHeight: Int) {
        engine.startPreview(previewMode, defaultWidth, defaultHeight)
    }

    override fun enableLocalVideo(enable: Boolean): Int {
        return engine.enableLocalVideo(enable)
    }

    override fun muteLocalVideoStream(enable: Boolean): Int {
        return engine.muteLocalVideoStream(enable)
    }

    override fun setDefaultAudioRouteToSpeakerphone(enable: Boolean): Int {
        // The engine's method name spells "Routeto" with a lowercase "t", unlike the interface
        // method.
        return engine.setDefaultAudioRoutetoSpeakerphone(enable)
    }

    override fun setExternalVideoSource(
        enable: Boolean,
        useTexture: Boolean,
        pushMode: Boolean,
        isScreen: Boolean
    ) {
        engine.setExternalVideoSource(enable, useTexture, pushMode, isScreen)
    }

    override fun setLocalVideoMirrorMode(mirrorMode: ClassroomOnerDefines.MirrorMode?): Int {
        return engine.setLocalVideoMirrorMode(mirrorMode?.let {
            convertToMirrorMode(it)
        })
    }

    override fun switchCamera(): Int {
        return engine.switchCamera()
    }

    override fun setParameters(parameters: String?): Int {
        return engine.setParameters(parameters)
    }

    override fun setRemoteSubscribeFallbackOption(option: ClassroomOnerDefines.OnerSubscribeFallbackOptions): Int {
        // The parameter is non-nullable here, so it is always converted before the call.
        return engine.setRemoteSubscribeFallbackOption(option.convertToOnerSubscribeFallbackOptions())
    }

    override fun setRemoteUserPriority(
        uid: String?,
        priority: ClassroomOnerDefines.OnerRemoteUserPriority
    ): Int {
        // The uid is passed as is, while the priority is non-nullable and always converted.
        return engine.setRemoteUserPriority(uid, priority.convertToOnerRemoteUserPriority())
    }

    override fun setDeviceId(deviceId: String?): Int {
        // The id is stored on the shared OnerEngineData instance and is not sent to the engine.
        OnerEngineData.instance().deviceId = deviceId
        // The result is a fixed 0 because no engine call is made that could report an error.
        return 0
    }

    override fun setMediaMetadataObserver(sink: OnerAudioSink?): Int {
        // The audio sink is adapted into the engine's metadata observer; a null sink reaches the
        // engine as null.
        return engine.setMediaMetadataObserver(sink?.let {
            it.convertToOnerMetadataObserver()
        })
    }

    override fun initVideoEffectWithHandle(handle: Long) {
        engine.initVideoEffectWithHandle(handle)
    }

    override fun startVideoEffectHandDetect(intervalMs: Int) {
        engine.startVideoEffectHandDetect(intervalMs)
    }

    override fun stopVideoEffectHandDetect() {
        engine.stopVideoEffectHandDetect()
    }

    override fun setBusinessId(bid: String): Int {
        return engine.setBusinessId(bid)
    }
}
