/*
 * Adapts a single RTC engine to the same proxy interface, ignoring every roomId because only one
 * channel exists. initialize must run first to create the engine; after that each call goes
 * straight to it and returns its code. Room objects are never made here: supportsMultiRoom reports
 * false and createRtcRoom gives null. publish and unpublish make no engine call and report 0.
 */
package com.edu.classroom

import android.content.Context
import com.edu.classroom.compat.ClassroomOnerRoom
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole
import com.edu.classroom.compat.oner.ClassroomOnerDefines.EnvironmentMode
import com.edu.classroom.compat.oner.VideoCanvas
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.handler.OnerEngineHandler

class ClassroomOnerSDK : OnerEngineProxy() {
    override lateinit var onerEngine: OnerEngine
    /**
     * Holds the converted handler so it can be given to OnerEngine.create; null when no handler
     * was supplied.
     */
    private var engineHandler: OnerEngineHandler? = null

    override fun initialize(context: Context, appId: String, engineHandler: IClassroomOnerEngineHandler?, environmentMode: EnvironmentMode) {
        setupEngine(context, appId, engineHandler, environmentMode)
    }

    override fun supportsMultiRoom(): Boolean {
        return false
    }

    override fun createRtcRoom(roomId: String?, channelName: String?, channelToken: String?): ClassroomOnerRoom? {
        // Always null, whatever the arguments, since this engine has no separate room objects.
        return null
    }

    fun setupEngine(context: Context, appId: String?, engineHandler: IClassroomOnerEngineHandler?, env: EnvironmentMode) {
        OnerEngine.setEnvironmentMode(convertToEnvironmentMode(env))
        this.engineHandler = engineHandler?.let { convertToOnerEngineHandler(it, false) }
        // The fourth argument to create is passed as null.
        onerEngine = OnerEngine.create(context, appId, this.engineHandler, null)
    }

    override fun setClientRole(roomId: String, clientRole: ClientRole?): Int {
        // roomId is ignored; a null role is passed to the engine as null.
        return onerEngine.setClientRole(clientRole?.let { convertToClientRole(it) })
    }

    override fun setRemoteVideoStream(roomId: String, uid: String?, type: Int): Int {
        return onerEngine.setRemoteVideoStream(uid, type)
    }

    override fun joinChannel(roomId: String, token: String?): Int {
        // Unlike the multi-room version, the token here does reach the engine.
        return onerEngine.joinChannel(token)
    }

    override fun destroyRoom(roomId: String) {
        // Only leaves the channel; the engine object itself is kept in onerEngine.
        onerEngine.leaveChannel()
    }

    override fun setupRemoteVideo(roomId: String, videoCanvas: VideoCanvas?): Int {
        return onerEngine.setupRemoteVideo(videoCanvas?.let { convertToOnerVideoCanvas(it) })
    }

    override fun muteRemoteAudio(roomId: String, uid: String?, mute: Boolean): Int {
        return onerEngine.muteRemoteAudioStream(uid, mute)
    }

    override fun muteAllRemoteAudio(roomId: String, mute: Boolean): Int {
        return onerEngine.muteAllRemoteAudioStreams(mute)
    }

    override fun muteRemoteVideo(roomId: String, uid: String?, mute: Boolean): Int {
        return onerEngine.muteRemoteVideoStream(uid, mute)
    }

    override fun muteAllRemoteVideo(roomId: String, mute: Boolean): Int {
        return onerEngine.muteAllRemoteVideoStreams(mute)
    }

    override fun publish(roomId: String): Int {
        // 未支持此接口
        return 0
    }

    override fun unpublish(roomId: String): Int {
        // 未支持此接口
        return 0
    }

    companion object

}
