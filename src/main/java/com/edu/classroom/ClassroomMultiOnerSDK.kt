/*
 * Wraps a multi-room RTC engine so that each classroom room id drives its own RtcRoom. initialize
 * must run first: it sets up the engine and both event handlers, and until then any use of the
 * lateinit engine throws. createRtcRoom builds a room and stores it under its roomId, and every
 * per-room call then looks the room up in that map. An id that is not in the map gives -1, or does
 * nothing where the method returns no code. destroyRoom leaves, destroys and forgets the room.
 */
package com.edu.classroom

import android.content.Context
import com.edu.classroom.compat.ClassroomOnerRoom
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.IMultiRoomOnerSDKProxy
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole
import com.edu.classroom.compat.oner.ClassroomOnerDefines.EnvironmentMode
import com.edu.classroom.compat.oner.VideoCanvas
import com.ss.video.rtc.oner.OnerDefines
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.RtcRoom
import com.ss.video.rtc.oner.handler.MultiRoomEngineHandler
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler
import com.ss.video.rtc.oner.multiengine.MultiRoomEngine

class ClassroomMultiOnerSDK : OnerEngineProxy(), IMultiRoomOnerSDKProxy {
    /**
     * Assigned only in setupMultiEngine; createRtcRoom casts it to MultiRoomEngine, which holds
     * because it comes from createMultiEngine.
     */
    override lateinit var onerEngine: OnerEngine
    private var multiRoomEngineHandler: MultiRoomEngineHandler? = null
    private var rtcRoomEventHandler: OnerRtcRoomEventHandler? = null
    /**
     * Rooms keyed by the roomId given to createRtcRoom; entries leave only through destroyRoom.
     */
    private val rtcRooms = hashMapOf<String, RtcRoom>()

    override fun initialize(context: Context, appId: String, engineHandler: IClassroomOnerEngineHandler?, environmentMode: EnvironmentMode) {
        setupMultiEngine(context, appId, engineHandler, environmentMode)
    }

    override fun supportsMultiRoom(): Boolean {
        return true
    }

    fun setupMultiEngine(context: Context, appId: String?, engineHandler: IClassroomOnerEngineHandler?, env: EnvironmentMode) {
        // The mode is set on OnerEngine statically, before the engine is created.
        OnerEngine.setEnvironmentMode(convertToEnvironmentMode(env))
        // A null engineHandler leaves both converted handlers null, and null is what gets passed
        // to the engine.
        multiRoomEngineHandler = engineHandler?.let { convertToMultiEngineHandler(it) }
        onerEngine = OnerEngine.createMultiEngine(context, appId, multiRoomEngineHandler)
        onerEngine.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING)
        // This handler is registered once on the engine as a whole, not per room, so every room's
        // events go to the same converted handler.
        rtcRoomEventHandler = engineHandler?.let { convertToOnerRtcRoomEventHandler(it) }
        (onerEngine as MultiRoomEngine).setOnerRtcRoomEventHandler(rtcRoomEventHandler)
    }

    override fun createRtcRoom(roomId: String?, channelName: String?, channelToken: String?): ClassroomOnerRoom? {
        // If any argument is null, no room is created or stored, and the caller gets null.
        if (channelName == null || roomId == null || channelToken == null) {
            return null
        }
        // The engine takes channelName first and roomId second, the reverse of this method's
        // parameters.
        val roomOri = (onerEngine as MultiRoomEngine).createRtcRoom(channelName, roomId, channelToken)
        rtcRooms[roomId] = roomOri
        return convertToIClassroomRTCRoom(roomOri)
    }

    override fun setClientRole(roomId: String, clientRole: ClientRole?): Int {
        // A null role is passed through as null; an unknown roomId yields -1 without any engine
        // call.
        return rtcRooms[roomId]?.setClientRole(clientRole?.let { convertToClientRole(it)}) ?: -1
    }

    override fun setRemoteVideoStream(roomId: String, uid: String?, type: Int): Int {
        // Returns 0 without touching any room; roomId, uid and type are ignored.
        return 0
    }

    /**
     * The token argument is ignored; the room was built with the channelToken given to
     * createRtcRoom.
     */
    override fun joinChannel(roomId: String, token: String?): Int {
        return rtcRooms[roomId]?.joinChannel() ?: -1
    }

    /**
     * With an unknown roomId all three steps do nothing.
     */
    override fun destroyRoom(roomId: String) {
        rtcRooms[roomId]?.leaveChannel()
        rtcRooms[roomId]?.destroy()
        rtcRooms.remove(roomId)
    }

    override fun setupRemoteVideo(roomId: String, videoCanvas: VideoCanvas?): Int {
        return rtcRooms[roomId]?.setupRemoteVideo(videoCanvas?.let { convertToOnerVideoCanvas(it) }) ?: -1
    }

    override fun muteRemoteAudio(roomId: String, uid: String?, mute: Boolean): Int {
        return rtcRooms[roomId]?.muteRemoteAudioStream(uid, mute) ?: -1
    }

    override fun muteAllRemoteAudio(roomId: String, mute: Boolean): Int {
        return rtcRooms[roomId]?.muteAllRemoteAudioStreams(mute) ?: -1
    }

    override fun muteRemoteVideo(roomId: String, uid: String?, mute: Boolean): Int {
        return rtcRooms[roomId]?.muteRemoteVideoStream(uid, mute) ?: -1
    }

    override fun muteAllRemoteVideo(roomId: String, mute: Boolean): Int {
        return rtcRooms[roomId]?.muteAllRemoteVideoStreams(mute) ?: -1
    }

    override fun publish(roomId: String): Int {
        return rtcRooms[roomId]?.publish() ?: -1
    }

    override fun unpublish(roomId: String): Int {
        return rtcRooms[roomId]?.unpublish() ?: -1
    }

}
