/*
 * Contract for a real-time audio/video engine. Callers register room and event listeners, read
 * remote streams, drive local preview and publishing, and tune audio and video output. Equipment
 * rules, stream ids and client roles can change over time, so they are exposed as LiveData and
 * observers get updates without polling.
 */
package com.edu.classroom.rtc.api

import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.rtc.api.entity.ClientRole
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment

interface RtcEngine {
    interface RtcEngineCallback {
        fun onReady()
    }

    fun getRemoteStreams(roomId: String): Map<String, UserStream>

    fun getAllRemoteStreams(): Map<String, Map<String, UserStream>>

    fun setRoomListener(listener: RtcRoomListener)

    fun setEventListener(listener: RtcEventListener)

    fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>>

    fun getPreviewView(): TextureView?

    fun startPreview()

    fun getStream(userId: String): RtcViewModel

    fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode)

    /**
     * RTC引擎的连接状态。
     *
     * @return [Boolean] true：已连接上， false：已断开。
     */
    fun isConnected(): Boolean

    fun startPublish()

    fun stopPublish()

    fun getStreamIds(): LiveData<Set<String>>

    /**
     * Muting, pausing and setClientRole all take a reason string alongside the target.
     */
    fun setStreamMuted(
        reason: String,
        userId: String,
        muted: Boolean
    )

    fun getClientRoles(): LiveData<Map<String, ClientRole>>

    fun setClientRole(
        reason: String,
        role: ClientRole
    )

    fun isAudioEnabled(): Boolean
    fun setAudioEnabled(enabled: Boolean)

    fun setVideoEnabled(enabled: Boolean)

    fun setAudioProfile(profile: Int)

    fun setVideoDimensions(width: Int, height: Int)

    /**
     * The frame rate is passed together with the bitrate in this call, not through
     * setVideoDimensions.
     */
    fun setVideoBitrate(frameRate: Int, bitrate: Int)

    /**
     * strategy defaults to null, so callers may pass only the frame rate, size and bitrate.
     */
    fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int,strategy:ClassroomOnerStrategy? = null)

    fun setStreamPaused(reason:String, streamId:String,  paused: Boolean)

}
