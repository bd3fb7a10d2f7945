/*
 * Walks a student through entering a room directly with the enter repository, then starts the live
 * message channel on the returned room info. An FSM update is heard through a dispatcher, and then
 * the channel is stopped and the room left. The stub server's user list must show the student
 * after entering and be empty after leaving.
 */
package com.edu.classroom.room

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomEnterTest {
    private val roomId = "7004"

    @Test
    fun enteredRoomStartsItsChannelAndLeavingStopsIt() {
        val config = ClassroomTestEnv.start()
        // The config's primaryText is set to the room id before any call goes out.
        config.primaryText = roomId
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        val repo = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")

        // blockingGet waits for the enter call; the cast fails if the repository answers with
        // another room info type.
        val room = repo.enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        assertEquals(Fsm.RoomStatus.BeforeTeaching, room.fsm.room_status)
        assertTrue(ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID))

        // Only the "fsm" message type is decoded; the listener keeps each room status and skips a
        // null message or status.
        val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
        val states = CopyOnWriteArrayList<Fsm.RoomStatus>()
        dispatcher.subscribe("fsm", object : MessageListener<Fsm> {
            override fun onMessage(t: Fsm?) {
                t?.room_status?.let { states.add(it) }
            }
        })
        val messages = LiveMessageManager(dispatcher)
        // Waiting for onEnterRoom to complete before pushing means the update goes to a channel
        // that has already started.
        messages.onEnterRoom(room).blockingAwait()
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).build())
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(Fsm.RoomStatus.DuringTeaching, states[0])

        // The message channel is stopped before the room is left through the repository.
        messages.onExitRoom().blockingAwait()
        repo.exitRoom(roomId, ClientType.ClientTypeStudentNormal).blockingAwait()
        assertTrue(ClassroomApi.room(roomId).users.isEmpty())
    }
}
