/*
 * Checks that DarkManagerImpl reports a user's dark-room status taken from the server. The server
 * records status 1 for this room and user, and a UserStateManager on the room's dispatcher keeps
 * the latest user_state. The test then waits until statusData holds a value and compares its type.
 */
package com.edu.classroom.tools

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.message.decoder.UserStateMessageDecoder
import com.edu.classroom.message.fsm.UserStateManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.tools.dark.manager.DarkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DarkRoomTest {
    private val room = ToolsRoom("7105", mapOf("user_state" to UserStateMessageDecoder()), emptyMap()).enter()

    @After
    fun tearDown() = room.leave()

    @Test
    fun darkRoomStateOfTheUserComesFromTheServer() {
        ToolsApi.darkStatus[room.roomId to ClassroomTestEnv.USER_ID] = 1
        // messageRepo and roomId are set inside apply, before DarkManagerImpl is built around this
        // manager.
        val userState = UserStateManager(room.dispatcher).apply {
            messageRepo = LatestStateRepo()
            roomId = room.roomId
        }
        val dark = DarkManagerImpl(userState, room.roomId)
        ClassroomTestEnv.waitFor { dark.statusData.value != null }
        assertEquals(1, dark.statusData.value!!.dark_status_type)
    }
}
