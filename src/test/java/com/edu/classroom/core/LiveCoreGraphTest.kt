/*
 * Builds the live classroom component and checks its room manager against ClassroomApi. Entering
 * adds the user on the server and fills the room info, and leaving removes the user again. Within
 * one component the room manager is shared, while a new component gets its own.
 */
package com.edu.classroom.core

import android.app.Application
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.channel.ClassroomTestEnv
import edu.drariza.common.ClientType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveCoreGraphTest {
    private val roomId = "7902"

    /**
     * Every call builds a new component; the app id is bound here as the string "1".
     */
    private fun graph() = DaggerClassroomComponent2.builder()
        .setComponentModule(BaseComponent.ClassroomDiProvider.get())
        .bindScene(Scene.Live)
        .bindClientType(ClientType.ClientTypeStudentNormal)
        .bindRoomId(roomId)
        .bindUserId(ClassroomTestEnv.USER_ID)
        .bindAppId("1")
        .bindSource("test")
        .build()

    @Test
    fun theLiveGraphEntersAndLeavesTheRoomOnTheServer() {
        ClassroomTestEnv.start()
        val graph = graph()
        // One manager per graph: the screens and their children share the room.
        assertSame(graph.roomManager, graph.roomManager)

        // Completion is not observed here; waitFor polls the server's user list and the room info
        // instead.
        graph.roomManager.enterRoom().subscribe()
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
        ClassroomTestEnv.waitFor { graph.roomManager.getRoomInfo().value != null }

        graph.roomManager.leaveRoom().subscribe()
        ClassroomTestEnv.waitFor { !ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
        assertFalse(ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID))
        // A new graph is a new room session with its own managers.
        assertTrue(graph().roomManager !== graph.roomManager)
    }
}
