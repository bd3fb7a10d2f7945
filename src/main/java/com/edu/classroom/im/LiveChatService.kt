package com.edu.classroom.im

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomContext

import edu.drariza.common.InteractiveScene

import javax.inject.Inject
import javax.inject.Named

/**
 * 直播的IM服务
 */
@ClassroomScope
class LiveChatService @Inject constructor(roomManager: RoomContext, @Named("roomId") roomId: String) : ImManagerImpl(roomManager, roomId) {
    /**
     * Reports the live scene, so the room's chat wall list loads on start.
     */
    override val scene: InteractiveScene = InteractiveScene.InteractiveSceneLive
}
