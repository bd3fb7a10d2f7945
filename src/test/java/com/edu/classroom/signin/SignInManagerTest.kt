/*
 * Tests LiveSignIn on its own, without any UI. A real FsmManager with "sign" and "room" decoders
 * is fed by pushes the test dispatches as "fsm" channel messages, each taken from the stub server
 * after updateFsm. setUp subscribes to the sign state and sign record streams and keeps every
 * emission in lists. The tests then check the state a push gives, that a submit reaches
 * InteractionApi, and that a config refusing sign-in before class turns a SignOn during
 * BeforeTeaching into SIGN_OFF.
 */
package com.edu.classroom.signin

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.signin.codec.SignFsmDecoder
import com.edu.classroom.signin.manager.SignInConfig
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.signin.state.SignInResult
import com.edu.classroom.signin.state.SignInResultData
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.state.SignState
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.signin.Scene
import edu.drariza.signin.SignType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class SignInManagerTest {
    private val roomId = "7201"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var manager: LiveSignIn
    private val states = CopyOnWriteArrayList<SignInTypeWrapper>()
    private val records = CopyOnWriteArrayList<SignInResultData>()
    /**
     * Pre-incremented in teacherSets, so successive pushes carry seq_id 2, 3 and so on, each newer
     * than the last.
     */
    private var seq = 1L

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // Clears stub sign-ins, so whether a student counts as signed in depends only on what each
        // test seeds.
        InteractionApi.reset()
        val fsmManager = FsmManager(dispatcher, mapOf("sign" to SignFsmDecoder(), "room" to RoomStatusFieldDecoder()))
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        manager = LiveSignIn(roomId, SignRepositoryImpl(), fsmManager, dispatcher)
        // Subscribing before any push means the lists hold every state and record from the first
        // push on; copy-on-write lists let the waits read them while they are filled.
        manager.observeSignState().subscribe { states.add(it) }
        manager.observeSignRecord().subscribe { records.add(it) }
    }

    /** The teacher's side opens or closes the sign-in in the room's state machine; the room pushes it. */
    private fun teacherSets(sign: FsmField.FieldStatus, room: Fsm.RoomStatus = Fsm.RoomStatus.DuringTeaching) {
        // The room status defaults to DuringTeaching; only the before-class test passes another.
        ClassroomApi.updateFsm(
            roomId,
            Fsm.Builder().seq_id(++seq).room_status(room).sign(FsmField.Builder().status(sign).build()).build()
        )
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = ClassroomApi.room(this@SignInManagerTest.roomId).fsm.encode()
        })
    }

    @Test
    fun signInOpensAndTheStudentsSignInReachesTheServer() {
        teacherSets(FsmField.FieldStatus.SignOn)
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        // With no sign-in stored on the server, a SignOn push gives SIGN_UNCOMMITTED with type
        // SignNormal and null for the last value.
        assertEquals(SignInTypeWrapper(SignState.SIGN_UNCOMMITTED, SignType.SignNormal, null), states.last())
        assertEquals(true, manager.getSignEnabledLiveData().value)

        var answered: SignType? = null
        // The callback stores the sign type of the result; a non-null value marks that the submit
        // has completed.
        manager.submitSign(roomId, null, SignType.SignNormal).subscribe { r -> answered = r.sign_type }

        ClassroomTestEnv.waitFor { answered != null }
        // After a submit, the record stream's latest result is COMMITTED.
        assertEquals(SignInResult.COMMITTED, records.last().signInResult)
        val sent = InteractionApi.signIns[roomId to ClassroomTestEnv.USER_ID]!!
        assertEquals(Scene.SceneLive, sent.scene)
    }

    @Test
    fun aStudentWhoSignedInSeesItCommittedAndTheCloseAfter() {
        // A request stored under this student's key beforehand makes the room's sign-in count as
        // already done.
        InteractionApi.signIns[roomId to ClassroomTestEnv.USER_ID] = edu.drariza.signin.SubmitSignRequest.Builder().room_id(roomId).build()

        teacherSets(FsmField.FieldStatus.SignOn)
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(SignState.SIGN_COMMITTED, states.last().signState)

        teacherSets(FsmField.FieldStatus.SignOff)
        // The second state comes from the SignOff push and has no sign type or last value.
        ClassroomTestEnv.waitFor { states.size == 2 }
        assertEquals(SignInTypeWrapper(SignState.SIGN_OFF, null, null), states.last())
    }

    @Test
    fun aSignInBeforeClassIsRefusedWhenTheConfigAllowsItOnlyInClass() {
        // The config is set before the push, so it already applies when the SignOn arrives.
        manager.setConfig(SignInConfig(supportBeforeClass = false))

        teacherSets(FsmField.FieldStatus.SignOn, Fsm.RoomStatus.BeforeTeaching)

        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(SignState.SIGN_OFF, states.last().signState)
        // A refused sign-in puts nothing on the record stream.
        assertTrue(records.isEmpty())
    }
}
