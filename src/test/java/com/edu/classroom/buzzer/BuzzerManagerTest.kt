/*
 * Tests InjectedBuzzerManager against buzzer state pushed through the room's FSM.
 * teacherSetsBuzzer writes a buzzer field into ClassroomApi's FSM and then hands that FSM to the
 * dispatcher as an fsm message. FsmManager decodes the buzzer field, and the manager publishes
 * BuzzerManager states on buzzerSubject, which the test collects in order. An open buzzer must be
 * answerable by the local user, who then reads Get; a buzzer ended for another student must read
 * Miss and refuse an answer.
 */
package com.edu.classroom.buzzer

import android.app.Application
import com.edu.classroom.buzzer.b.BuzzerRepo
import com.edu.classroom.buzzer.decoder.BuzzerFsmFieldDecoder
import com.edu.classroom.buzzer.manager.BuzzerManager
import com.edu.classroom.buzzer.manager.BuzzerStatus
import com.edu.classroom.buzzer.manager.BuzzerSwitch
import com.edu.classroom.buzzer.manager.InjectedBuzzerManager
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.buzzer.BuzzerStatusType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzerManagerTest {
    private val roomId = "7301"
    /**
     * The dispatcher decodes fsm messages only; the buzzer field inside them is decoded by
     * FsmManager.
     */
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var manager: InjectedBuzzerManager
    /**
     * Collected states are added from the subscriber while the test thread reads them, hence a
     * concurrent list.
     */
    private val states = CopyOnWriteArrayList<BuzzerManager>()
    /**
     * Incremented before each push, so pushed FSMs carry seq_id 2, 3 and so on, each above the
     * last.
     */
    private var seq = 1L

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        InteractionApi.reset()
        val fsmManager = FsmManager(dispatcher, mapOf("buzzer" to BuzzerFsmFieldDecoder()))
        fsmManager.messageRepo = LatestStateRepo()
        // FsmManager needs its repo and room id set before the manager is built on it.
        fsmManager.roomId = roomId
        manager = InjectedBuzzerManager(BuzzerRepo(), fsmManager)
        // The subscription comes before init, so states published once init runs are collected.
        manager.buzzerSubject.subscribe { states.add(it) }
        manager.init()
    }

    /** The teacher's side sets the buzzer in the room's state machine; the room pushes it. */
    private fun teacherSetsBuzzer(buzzerId: String, status: BuzzerStatusType, studentId: String? = null) {
        val data = BuzzerFSMStatusMessage.Builder().buzzer_id(buzzerId).status(status).student_id(studentId).build()
        ClassroomApi.updateFsm(
            roomId,
            Fsm.Builder().seq_id(++seq).buzzer(FsmField.Builder().data(data.encode().toByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build()).build()
        )
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            // The payload is the room's whole stored FSM, encoded, as the channel would deliver
            // it.
            payload = ClassroomApi.room(this@BuzzerManagerTest.roomId).fsm.encode()
        })
    }

    @Test
    fun buzzerOpensAndTheFirstAnswerWins() {
        teacherSetsBuzzer("b1", BuzzerStatusType.BuzzerOn)
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(BuzzerSwitch.BuzzerOn, states[0].buzzerSwitch)
        // An open buzzer nobody has answered has status Unspecified.
        assertEquals(BuzzerStatus.Unspecified, states[0].buzzerStatus)

        var winner: String? = null
        // The success callback gets the server's answer, whose student_id names the winner.
        manager.answerBuzzer(roomId, { winner = it.student_id }, null)
        ClassroomTestEnv.waitFor { winner != null }
        assertEquals(ClassroomTestEnv.USER_ID, winner)
        // InteractionApi records the winner per room and buzzer id pair.
        assertEquals(ClassroomTestEnv.USER_ID, InteractionApi.buzzerWinners[roomId to "b1"])

        // the room then shows the winner: the local user got it
        teacherSetsBuzzer("b1", BuzzerStatusType.BuzzerEnd, ClassroomTestEnv.USER_ID)
        // A second state appears only after the end push, so the answer itself publishes none.
        ClassroomTestEnv.waitFor { states.size == 2 }
        assertEquals(BuzzerSwitch.BuzzerEnd, states[1].buzzerSwitch)
        // BuzzerEnd naming the local user gives Get.
        assertEquals(BuzzerStatus.Get, states[1].buzzerStatus)
    }

    @Test
    fun anotherStudentWinsAndAClosedBuzzerTakesNoAnswer() {
        // The server's record and the pushed FSM agree that student 2002 won b2.
        InteractionApi.buzzerWinners[roomId to "b2"] = "2002"
        teacherSetsBuzzer("b2", BuzzerStatusType.BuzzerEnd, "2002")
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(BuzzerSwitch.BuzzerEnd, states[0].buzzerSwitch)
        // Ended for someone other than the local user, the status reads Miss.
        assertEquals(BuzzerStatus.Miss, states[0].buzzerStatus)
        // With the buzzer already ended, answerBuzzer returns null rather than sending an answer.
        assertNull(manager.answerBuzzer(roomId, null, null))
    }
}
