/*
 * Checks how the fsm manager reacts to a version message. A pushed "fsm" state goes through the
 * dispatcher to the manager's subject. A later "fsm_version" then either makes the manager ask the
 * stub server for the latest state or leads to nothing. setUp wires the dispatcher, repo and room
 * id before it subscribes. Every seq_id the subject emits is recorded in seen, so the tests read
 * both order and count from that list.
 */
package com.edu.classroom.message.fsm

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.decoder.FsmVersionMessageDecoder
import com.edu.classroom.message.repo.LatestStateRepo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FsmManagerTest {
    private val roomId = "7003"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder(), "fsm_version" to FsmVersionMessageDecoder()))
    private lateinit var manager: FsmManager
    /**
     * Written by the subject's subscriber and read by the waitFor polls and the final
     * assertEquals.
     */
    private val seen = CopyOnWriteArrayList<Long>()

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // The manager gets the same dispatcher the tests deliver into, so the decoders registered
        // above are the ones that turn payloads into states for it.
        manager = FsmManager(dispatcher, emptyMap())
        manager.messageRepo = LatestStateRepo()
        manager.roomId = roomId
        // The subscription is made in setUp, so each test's first emitted seq_id is the first
        // entry of seen.
        manager.getFsmSubjectFlow().subscribe { seen.add(it.seq_id) }
    }

    private fun deliver(type: String, payload: ByteArray) {
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = type
            this.payload = payload
        })
    }

    @Test
    fun versionAheadOfTheLocalStateFetchesTheLatestFsm() {
        ClassroomApi.room(roomId).fsm = Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(5L).update_time_ms(5L).build()
        deliver("fsm", Fsm.Builder().seq_id(3L).update_time_ms(3L).build().encode())
        // Waiting for seq 3 first makes the local state 3, so the version 5 that follows is ahead
        // of it by two.
        ClassroomTestEnv.waitFor { seen.contains(3L) }

        deliver("fsm_version", FsmVersion.Builder().seq_id(5L).build().encode())

        ClassroomTestEnv.waitFor { seen.contains(5L) }
        assertNotNull(ClassroomApi.lastRequest)
    }

    @Test
    fun versionNotAheadFetchesNothing() {
        deliver("fsm", Fsm.Builder().seq_id(3L).update_time_ms(3L).build().encode())
        ClassroomTestEnv.waitFor { seen.contains(3L) }

        deliver("fsm_version", FsmVersion.Builder().seq_id(3L).build().encode())
        // Nothing can be awaited for a fetch that should not happen, so a fixed pause gives any
        // request time to land before lastRequest is read.
        Thread.sleep(300)
        ClassroomTestEnv.waitFor { true }

        assertNull(ClassroomApi.lastRequest)
        // Only the pushed state was emitted: an equal version, 3 against 3, adds no second entry.
        assertEquals(listOf(3L), seen)
    }
}
