/*
 * Manages user state for playback. It marks itself joined and ready at construction and skips
 * fetching equipment info. When a player seek asks for it, it resets the microphone, camera and
 * RTC version counters inherited from RoomUserManager.
 */
package com.edu.classroom.user

import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.fsm.FsmListenerRegistry
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.user.api.EquipmentLogger
import javax.inject.Inject
import javax.inject.Named

/**
 * 回放场景下的用户状态管理，seek 时清除状态
 */
internal class UserController @Inject constructor(
    @Named("roomId") roomId: String,
    messageDispatcher: MessageDispatcher,
    userStateManager: FsmListenerRegistry,
    fsmManager: FsmSubscriber,
    player: ClassroomPlayer
) : RoomUserManager(roomId, messageDispatcher, userStateManager, fsmManager) {

    init {
        player.addListener(object : PlaybackListener2() {
            override fun onSeek(clearStatus: Boolean, position: Long) {
                if (clearStatus) {
                    clearAll()
                }
                // Logged on every seek, even when clearStatus is false and nothing was reset.
                EquipmentLogger.i("seek clear status")
            }
        })
        setRoomJoined(true)
        setReady(true)
    }

    private fun clearAll() {
        microphoneVersion = -1
        cameraVersion = -1
        rtcVersion = -1
    }

    /**
     * Empty override, so no equipment request is made here.
     */
    override fun fetchEquipmentInfo() {}
}
