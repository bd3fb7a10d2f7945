/*
 * Drives RoomSurveyManager through a real MessageDispatcher2 and FsmManager, backed by the stub
 * ClassroomApi and InteractionApi servers. enterRoom builds the manager and waits until the
 * student's stored survey records have loaded. teacherSets writes a survey field into the room's
 * state on the server with a rising seq id, then dispatches the encoded state as an fsm channel
 * message. Each emission of the result subject is a triple of visible flag, survey and room id;
 * all are kept in shown so the tests can assert the exact sequence, including that a survey
 * answered before stays hidden when reopened.
 */
package com.edu.survey

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.survey.fsmcodec.SurveyFsmFieldDecoder
import com.edu.survey.repo.SurveyRecordRepo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyRecord
import edu.drariza.survey.SurveyType
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyManagerTest {
    private val roomId = "7301"
    /**
     * Only fsm messages have a decoder. This dispatcher is shared by the FsmManager built in
     * enterRoom and by teacherSets.
     */
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var manager: RoomSurveyManager
    /**
     * A thread-safe list, because the test reads it while subscribers may add to it.
     */
    private val shown = CopyOnWriteArrayList<Triple<Boolean, SurveyData?, String>>()
    private var loaded = 0
    /**
     * Starts at 1 and is pre-incremented, so the first pushed state carries seq id 2 and each
     * later push a higher one.
     */
    private var seq = 1L

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        InteractionApi.reset()
    }

    private fun enterRoom() {
        val fsmManager = FsmManager(dispatcher, mapOf("survey" to SurveyFsmFieldDecoder()))
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        val repo = SurveyRecordRepo()
        // Counts record emissions; enterRoom waits for at least one before returning.
        repo.observeRecords().subscribe { loaded++ }
        manager = RoomSurveyManager(roomId, repo, fsmManager)
        manager.getSurveyResultSubject().subscribe { shown.add(it) }
        // the student's earlier answers are read on entering
        ClassroomTestEnv.waitFor { loaded > 0 }
    }

    /** The teacher's side opens or closes a survey in the room's state machine; the room pushes it. */
    private fun teacherSets(status: FsmField.FieldStatus, survey: SurveyData? = null) {
        val field = FsmField.Builder().status(status)
        // When no survey is given, only the status is sent, as the close calls do.
        survey?.let { field.data(it.encode().toByteString()) }
        ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(++seq).survey(field.build()).build())
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            // The room's whole state, as the server now holds it, is encoded as the payload, not
            // just the changed field.
            payload = ClassroomApi.room(this@SurveyManagerTest.roomId).fsm.encode()
        })
    }

    private val likes = SurveyData.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).build()

    @Test
    fun surveyOpensAndTheAnswerReachesTheServer() {
        enterRoom()
        teacherSets(FsmField.FieldStatus.SurveyOn, likes)
        ClassroomTestEnv.waitFor { shown.isNotEmpty() }
        assertEquals(Triple(true, likes, roomId), shown.last())

        var answered = false
        // Option 2 is submitted. Answering hides the survey, and the record is stored on
        // InteractionApi under the room and user pair, keyed s1.
        manager.submitSurvey(roomId, "s1", SurveyType.SurveyType_Likes, 2).subscribe { _ -> answered = true }

        ClassroomTestEnv.waitFor { answered }
        assertEquals(Triple(false, null, roomId), shown.last())
        assertEquals(true, manager.getVisibilitySubject().value)
        val record = InteractionApi.surveys[roomId to ClassroomTestEnv.USER_ID]!!["s1"]!!
        assertEquals(2, record.survey_option)
    }

    @Test
    fun aSurveyTheStudentAnsweredBeforeStaysHiddenUntilItCloses() {
        // An earlier answer to s1 is seeded before entering, so the manager loads it.
        InteractionApi.surveys[roomId to ClassroomTestEnv.USER_ID] = ConcurrentHashMap(mapOf(
            "s1" to SurveyRecord.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).surveyed(true).survey_option(1).build()
        ))
        enterRoom()

        teacherSets(FsmField.FieldStatus.SurveyOn, likes)
        teacherSets(FsmField.FieldStatus.SurveyOff)

        ClassroomTestEnv.waitFor { shown.isNotEmpty() }
        // Reopening s1 shows nothing; only the close emits a single hidden triple, and no record
        // for another room or user appears.
        assertEquals(listOf(Triple(false, null as SurveyData?, roomId)), shown.toList())
        assertTrue(InteractionApi.surveys.size == 1)
    }

    @Test
    fun anEarlierAnswerStaysWhenTheStudentAnswersAnotherSurveyOfTheRoom() {
        InteractionApi.surveys[roomId to ClassroomTestEnv.USER_ID] = ConcurrentHashMap(mapOf(
            "s1" to SurveyRecord.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).surveyed(true).survey_option(1).build()
        ))
        enterRoom()
        val second = SurveyData.Builder().survey_id("s2").survey_type(SurveyType.SurveyType_Likes).build()
        teacherSets(FsmField.FieldStatus.SurveyOn, second)
        ClassroomTestEnv.waitFor { shown.isNotEmpty() }
        var answered = false
        manager.submitSurvey(roomId, "s2", SurveyType.SurveyType_Likes, 2).subscribe { _ -> answered = true }
        ClassroomTestEnv.waitFor { answered }

        // the teacher opens the first survey again: the student answered it before, so it stays hidden
        teacherSets(FsmField.FieldStatus.SurveyOff)
        teacherSets(FsmField.FieldStatus.SurveyOn, likes)
        teacherSets(FsmField.FieldStatus.SurveyOff)

        ClassroomTestEnv.waitFor { shown.size >= 4 }
        val hidden = Triple(false, null as SurveyData?, roomId)
        // Four entries: s2 shown, hidden after its answer, then hidden at each of the two closes;
        // reopening s1 adds none.
        assertEquals(listOf(Triple(true, second, roomId), hidden, hidden, hidden), shown.toList())
    }
}
