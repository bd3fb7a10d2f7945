/*
 * Runs ImManagerImpl unchanged with the injected room context and roomId. The only change is that
 * it reports InteractiveScenePlayback as its scene, under ClassroomScope.
 */
package com.edu.classroom.im

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomContext

import edu.drariza.common.InteractiveScene

import javax.inject.Inject
import javax.inject.Named

/**
 * 回放的IM服务
 */
@ClassroomScope
class PlaybackChatService @Inject constructor(roomManager: RoomContext, @Named("roomId") roomId: String) : ImManagerImpl(roomManager, roomId) {
    override val scene: InteractiveScene = InteractiveScene.InteractiveScenePlayback
}
