/*
 * Tests AuthorizeManagerImpl on the "auth_data" FSM field. setUp connects the dispatcher to an
 * FsmManager with AuthFsmFieldDecoder for room 7005. It builds the manager for the same room and
 * collects everything from observeGroupAuth into published. The first test pushes an auth map
 * keyed by this room and waits for one published GroupAuth. The second pushes two Fsms without
 * auth_data, checks that nothing was published, and then expects a later grant to publish once.
 */
package com.edu.classroom.authorize

import android.app.Application
import com.edu.classroom.authorize.fsm.AuthFsmFieldDecoder
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import edu.drariza.common.AuthData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GroupAuth
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizeManagerTest {
    private val roomId = "7005"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * A list that can be written from the subscription while the test thread reads its size.
     */
    private val published = CopyOnWriteArrayList<GroupAuth>()

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        val fsmManager = FsmManager(dispatcher, mapOf("auth_data" to AuthFsmFieldDecoder()))
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        // The subscription is made before any delivery, so every value published later is
        // collected.
        AuthorizeManagerImpl(roomId, fsmManager).observeGroupAuth().subscribe { published.add(it) }
    }

    private fun deliver(fsm: Fsm) {
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = fsm.encode()
        })
    }

    @Test
    fun authDataInThePushedFsmPublishesTheRoomsGroupAuth() {
        // The map is keyed by this test's roomId and holds an empty GroupAuth.
        val authData = AuthData.Builder().GroupAuthMap(mapOf(roomId to GroupAuth.Builder().build())).build()
        deliver(Fsm.Builder().seq_id(2L).update_time_ms(2L)
            .auth_data(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(authData.encodeByteString()).build()).build())

        ClassroomTestEnv.waitFor { published.size == 1 }
    }

    @Test
    fun anFsmWithoutAuthDataPublishesNothingAndALaterGrantStillIs() {
        // seq 2 and 3 carry no auth_data field.
        deliver(Fsm.Builder().seq_id(2L).update_time_ms(2L).build())
        deliver(Fsm.Builder().seq_id(3L).update_time_ms(3L).build())
        // The sleep gives any late publish time to arrive before the count is checked.
        Thread.sleep(300)
        ClassroomTestEnv.waitFor { true }

        assertEquals(0, published.size)
        val authData = AuthData.Builder().GroupAuthMap(mapOf(roomId to GroupAuth.Builder().build())).build()
        // A later seq, 4, now with the same auth map as the first test.
        deliver(Fsm.Builder().seq_id(4L).update_time_ms(4L)
            .auth_data(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(authData.encodeByteString()).build()).build())
        ClassroomTestEnv.waitFor { published.size == 1 }
    }
}
