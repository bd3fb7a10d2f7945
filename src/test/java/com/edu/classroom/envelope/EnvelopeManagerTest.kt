/*
 * Drives EnvelopeManagerImpl against a ToolsRoom that decodes the envelope FSM field, with
 * ToolsApi tables holding the stub's amounts and receipts. Each test seeds ToolsApi, subscribes to
 * observeState and waits for the batter config. It then pushes an envelope through
 * ClassroomApi.updateFsm and reads the states recorded so far. The first test follows one envelope
 * from on, through a paid receive and a refused one, to off; the second shows a stored receipt
 * making the first state RECEIVED.
 */
package com.edu.classroom.envelope

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.envelope.fsm.EnvelopeFsmFieldDecoder
import com.edu.classroom.envelope.manager.EnvelopeManagerImpl
import com.edu.classroom.envelope.repository.EnvelopeRepositoryImpl
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvelopeManagerTest {
    private val room = ToolsRoom("7301", emptyMap(), mapOf("envelope" to EnvelopeFsmFieldDecoder())).enter()
    private val manager = EnvelopeManagerImpl(room.roomId, room.fsm, EnvelopeRepositoryImpl())
    /**
     * Copy-on-write, so the polling test thread can read the list while the state subscriber
     * appends to it.
     */
    private val states = CopyOnWriteArrayList<EnvelopeStateData>()
    /**
     * Incremented before each send, so the first message carries seq_id 2 and the next 3; every
     * FSM push in a test gets a new, rising id.
     */
    private var seq = 1L

    @After
    fun tearDown() = room.leave()

    /**
     * Publishes a DuringTeaching FSM whose envelope field holds an encoded batter envelope with
     * the given id and status; the fixed send copy is what the UNRECEIVED state is checked
     * against.
     */
    private fun teacherSends(envelopeId: String, status: FsmField.FieldStatus) = ClassroomApi.updateFsm(
        room.roomId,
        Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(++seq).envelope(
            FsmField.Builder().status(status).data(
                EnvelopeFsmData.Builder().envelop_id(envelopeId).envelope_type(EnvelopeType.EnvelopeBatter).send_copy("well done").build().encodeByteString()
            ).build()
        ).build()
    )

    @Test
    fun envelopeSentOnTheFsmIsReceivedOnceAndCloses() {
        // The stub pays 20 for e1, so both the response and the receipt table are expected to
        // report that figure.
        ToolsApi.envelopeAmounts["e1"] = 20
        manager.observeState().subscribe { states.add(it) }
        // until its config arrives the manager drops an envelope ("intercepted"); a room has it before the teacher sends one
        ClassroomTestEnv.waitFor { manager.getBatterConfig(room.roomId) != null }
        teacherSends("e1", FsmField.FieldStatus.EnvelopeOn)

        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(EnvelopeState.UNRECEIVED, states.last().state)
        assertEquals("well done", states.last().data.sendCopy)

        val answers = CopyOnWriteArrayList<EnvelopeReceiveResponse>()
        manager.receiveEnvelope(room.roomId, "e1", 1).subscribe({ answers.add(it) }, {})
        ClassroomTestEnv.waitFor { answers.size == 1 }
        assertEquals("20", answers[0].user_envelope_receive_info?.receive_amount)
        // Receipts are keyed by room, envelope and user, so this confirms the stub booked the 20
        // for the test user.
        assertEquals(20, ToolsApi.envelopeReceipts[Triple(room.roomId, "e1", ClassroomTestEnv.USER_ID)])
        // a second try gets nothing
        manager.receiveEnvelope(room.roomId, "e1", 1).subscribe({ answers.add(it) }, {})
        ClassroomTestEnv.waitFor { answers.size == 2 }
        assertEquals(false, answers[1].user_envelope_receive_info?.receive_success)

        teacherSends("e1", FsmField.FieldStatus.EnvelopeOff)
        ClassroomTestEnv.waitFor { states.last().state == EnvelopeState.OFF }
    }

    @Test
    fun anEnvelopeAlreadyReceivedShowsAsReceived() {
        ToolsApi.envelopeAmounts["e2"] = 10
        // A receipt already stored for this user is expected to make the manager report RECEIVED
        // instead of UNRECEIVED when the envelope turns on.
        ToolsApi.envelopeReceipts[Triple(room.roomId, "e2", ClassroomTestEnv.USER_ID)] = 10
        manager.observeState().subscribe { states.add(it) }
        ClassroomTestEnv.waitFor { manager.getBatterConfig(room.roomId) != null }
        teacherSends("e2", FsmField.FieldStatus.EnvelopeOn)

        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(EnvelopeState.RECEIVED, states.last().state)
    }
}
