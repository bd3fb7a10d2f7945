/*
 * Drives the live quiz view model end to end against stub servers. A test room is entered with
 * message and FSM field decoders, a courseware fake has a page stream the test feeds by hand, and
 * a stimulate fake records every entity dispatched to it. Each test first puts a quiz on the stub
 * quiz server, calls init and waits for the quiz list. It then turns to the quiz page and sends an
 * FSM update, in that order, before reading the manager's LiveData. The helpers build a
 * two-question static quiz, FSM updates with rising sequence ids, quiz pages and answer maps, and
 * teardown clears the manager before leaving the room.
 */
package com.edu.classroom.quiz

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.decoder.GroupInteractiveEventDecoder
import com.edu.classroom.quiz.decoder.GroupInteractiveStatusDecoder
import com.edu.classroom.quiz.decoder.QuizFsmFieldDecoder
import com.edu.classroom.quiz.decoder.QuizStimulateContentDecoder
import com.edu.classroom.quiz.repo.LiveQuizRepository
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageType
import edu.drariza.quiz.Question
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionType
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizQuestion
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.QuizStimulateContent
import edu.drariza.quiz.UserQuestionAnswer
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizManagerTest {
    /**
     * Maps message types to their decoders, and the "quiz" FSM field to its decoder, so pushed
     * quiz messages and quiz field changes reach the manager decoded; the room is entered while
     * the test instance is built, before any test body runs.
     */
    private val room = ToolsRoom(
        "7201",
        mapOf(
            "group_interactive_event" to GroupInteractiveEventDecoder(),
            "group_interactive_status" to GroupInteractiveStatusDecoder(),
            "quiz_stimulate" to QuizStimulateContentDecoder()
        ),
        mapOf("quiz" to QuizFsmFieldDecoder())
    ).enter()

    /** The courseware's page stream; the courseware managers are not in the build. */
    private val pages = PublishSubject.create<Page>()
    /**
     * Only the page stream carries data. The two members that throw make a test fail loudly if the
     * manager ever updates or submits interactive state, and getInteractiveStatus always answers
     * with an empty status.
     */
    private val courseware = object : CoursewareService {
        override val page: Observable<Page> = pages
        override val keynotePage: LiveData<KeynotePage> = MutableLiveData()
        override fun getInteractiveStatus(pageId: String) = InteractiveStatusInfo.Builder().build()
        override fun reset() {}
        override fun addInteractiveListener(listener: InteractiveEventListener) {}
        override fun removeInteractiveListener(listener: InteractiveEventListener) {}
        override fun startInteractive() {}
        override fun stopInteractive() {}
        override fun updateInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo) = throw UnsupportedOperationException()
        override fun setInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo?, broadcastListener: Boolean) {}
        override fun fetchInteractiveStatus(pageId: String, type: String, rn: Long, callback: (InteractiveStatusInfo?, Throwable?) -> Unit) {}
        override fun submitInteractiveEvent(pageId: String, interactiveEvent: InteractiveEvent) = throw UnsupportedOperationException()
    }

    /**
     * Each entity the manager hands to dispatchEntity lands here in arrival order, so the
     * stimulation test can count what got through its filter.
     */
    private val stimulated = mutableListOf<StimulateEntity>()
    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) { stimulated.add(entity) }
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    /** The live quiz manager as its Dagger factory makes it. */
    private val manager: QuizViewModel = QuizViewModelFactory.create(
        Provider { room.roomId },
        Provider { stimulate },
        Provider { room.fsm },
        Provider { LiveQuizRepository(ClassroomConfig2.instance.networkService) },
        Provider { courseware },
        Provider { room.dispatcher },
        Provider { PageManagerImpl(room.fsm) }
    ).get()

    /**
     * Sequence id of the latest FSM update sent by the test; it starts at 1, so the first update
     * from teacherSetsQuiz carries 2.
     */
    private var seq = 1L

    /**
     * Runs after every test; clearing the manager first ends its work before the room it listens
     * to is left.
     */
    @After
    fun tearDown() {
        manager.clear()
        room.leave()
    }

    /**
     * A static quiz with popup on and two single-choice questions, q1 and q2, sharing one content
     * with an answer tag of id "a"; the right answers are not part of the quiz but go to the stub
     * server through putQuiz.
     */
    private fun quiz(id: String) = Quiz.Builder().quiz_id(id).question_mode(QuestionMode.Static).popup_enabled(true)
        .question_list(listOf("q1", "q2").map { qid ->
            QuizQuestion.Builder().question_mode(QuestionMode.Static)
                .question(Question.Builder().question_id(qid).question_type(QuestionType.QuestionTypeSingleChoice)
                    .content("1+1=<answer id=\"a\"></answer>").build()).build()
        }).build()

    /**
     * seq is pre-incremented, so updates within one test carry 2, 3, 4 and so on, strictly rising;
     * the quiz field's data is the encoded QuizData naming only the quiz id, and its status says
     * whether the quiz is on or off.
     */
    private fun teacherSetsQuiz(quizId: String, status: FsmField.FieldStatus) = ClassroomApi.updateFsm(
        room.roomId,
        Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(++seq)
            .quiz(FsmField.Builder().status(status).data(QuizData.Builder().quiz_id(quizId).build().encodeByteString()).build()).build()
    )

    /**
     * Emits on the courseware page stream a quiz page with id "p-" plus the quiz id, pointing at
     * question q1, as the teacher turning to that page would.
     */
    private fun showQuizPage(quizId: String) =
        pages.onNext(Page.Builder().page_id("p-$quizId").page_type(PageType.PageTypeQuiz).quiz(Quiz.Builder().quiz_id(quizId).question_id("q1").build()).build())

    /**
     * The answer map is keyed by question id; if two pairs name the same question, associate keeps
     * the last one.
     */
    private fun answer(quizId: String, vararg answers: Pair<String, String>) = UserQuizAnswer.Builder().quiz_id(quizId)
        .user_question_answer_map(answers.associate { (q, a) -> q to UserQuestionAnswer.Builder().question_id(q).user_answers(a).build() })
        .build()

    @Test
    fun quizOpensOnTheFsmAndTheAnswerReachesTheServer() {
        // Right answers on the server: "2" for q1 and "3" for q2.
        ToolsApi.putQuiz(room.roomId, quiz("z1"), mapOf("q1" to "2", "q2" to "3"))
        // init loads the room's quizzes; waiting on quizList makes the quiz known before the page
        // and FSM updates below arrive.
        manager.init()
        ClassroomTestEnv.waitFor { manager.quizList.isNotEmpty() }
        // the teacher turns to the quiz's page, then starts it
        showQuizPage("z1")
        teacherSetsQuiz("z1", FsmField.FieldStatus.QuizOn)

        // Two separate waits, since the quiz info and the status are different LiveData values
        // that can update at different moments.
        ClassroomTestEnv.waitFor { manager.quizInfoData.value?.quizId == "z1" }
        ClassroomTestEnv.waitFor { manager.quizStatusData.value == QuizStatus.QuizBegin }
        val info = manager.quizInfoData.value!!
        assertEquals(listOf("q1", "q2"), info.questionList.map { it.questionId })
        // the answer tag of the content is found and the content shows a blank for it
        assertEquals(listOf("", "a"), info.questionList[0].answerIds)
        assertEquals("1+1=( )", info.questionList[0].content)
        assertTrue(manager.isQuizEnabledData.value == true)
        // the quiz was running when the student came in: it pops up
        ClassroomTestEnv.waitFor { manager.quizModelData.value?.quizId == "z1" }

        var rightCount = -1
        // rightCount starts at -1, so the wait below ends only once the submission answers; a
        // response without a user record counts as 0. Worked case: q1 answered "2" matches "2", q2
        // answered "4" misses "3", so the server counts 1 right.
        manager.submitQuizAnswer(answer("z1", "q1" to "2", "q2" to "4"), null, false, 1200).subscribe({ rightCount = it.user_quiz_record?.right_cnt ?: 0 }, {})
        ClassroomTestEnv.waitFor { rightCount >= 0 }

        assertEquals(1, rightCount)
        // The stub server keeps records under the triple of room, quiz and user; the lookup must
        // use that exact key.
        val record = ToolsApi.quizRecords[Triple(room.roomId, "z1", ClassroomTestEnv.USER_ID)]!!
        assertEquals("4", record.user_question_record_map["q2"]?.user_answers)
        // After submitting, the manager's info carries the judged answers, q1 right and q2 wrong,
        // the same split as the count of 1 above.
        val submitted = manager.quizInfoData.value!!
        assertTrue(submitted.isSubmitted)
        assertTrue(submitted.questionList[0].userAnswer.isRight)
        assertFalse(submitted.questionList[1].userAnswer.isRight)

        // Turning the quiz field off must end the quiz and disable quizzing, checked through both
        // LiveData values.
        teacherSetsQuiz("z1", FsmField.FieldStatus.QuizOff)
        ClassroomTestEnv.waitFor { manager.quizStatusData.value == QuizStatus.QuizEnded }
        assertTrue(manager.isQuizEnabledData.value == false)
    }

    @Test
    fun aQuizTheStudentAnsweredBeforeComesBackWithTheirRecordAndItsStimulation() {
        // Only q1 gets a right answer here, "2", which the earlier submission matches.
        ToolsApi.putQuiz(room.roomId, quiz("z2"), mapOf("q1" to "2"))
        // answered before, on an earlier entry of the room
        LiveQuizRepository(ClassroomConfig2.instance.networkService)
            .submitQuiz(room.roomId, "z2", answer("z2", "q1" to "2"), null, false, 0).blockingGet()
        // The earlier answer went straight through the repository before init, so the submitted
        // state checked below can only come from what the manager loads from the server.
        manager.init()
        ClassroomTestEnv.waitFor { manager.quizList.isNotEmpty() }
        showQuizPage("z2")
        teacherSetsQuiz("z2", FsmField.FieldStatus.QuizOn)
        ClassroomTestEnv.waitFor { manager.quizInfoData.value?.quizId == "z2" }
        val info = manager.quizInfoData.value!!
        assertTrue(info.isSubmitted)
        assertTrue(info.questionList[0].userAnswer.isRight)
        assertEquals("2", info.questionList[0].userAnswer.content)

        // the stimulation of the current quiz arrives as a message and goes to the stimulate subscriber
        ClassroomApi.push(room.roomId, "quiz_stimulate", QuizStimulateContent.Builder().quiz_id("z2").stimulate_content("coin:5").build())
        ClassroomTestEnv.waitFor { stimulated.isNotEmpty() }
        assertEquals("coin:5", stimulated.single()._stimulateContent)
        // a stimulation of another quiz is dropped
        ClassroomApi.push(room.roomId, "quiz_stimulate", QuizStimulateContent.Builder().quiz_id("other").stimulate_content("coin:9").build())
        // A dropped message leaves nothing to wait for, so the test sleeps to let it arrive and be
        // filtered; afterwards exactly one entity, the z2 one, may be there.
        Thread.sleep(300)
        ClassroomTestEnv.waitFor { true }
        assertEquals(1, stimulated.size)
    }

    @Test
    fun turningDuringAQuizToAnEndedQuizOpensItsQuestion() {
        // Both quizzes have the same questions and right answers; only z4 is marked ended on the
        // server, so z3 can still be started.
        ToolsApi.putQuiz(room.roomId, quiz("z3"), mapOf("q1" to "2"))
        ToolsApi.putQuiz(room.roomId, quiz("z4"), mapOf("q1" to "2"))
        ToolsApi.quizStates[room.roomId to "z4"] = QuizState.QuizStateEnded
        manager.init()
        ClassroomTestEnv.waitFor { manager.quizList.isNotEmpty() }
        showQuizPage("z3")
        teacherSetsQuiz("z3", FsmField.FieldStatus.QuizOn)
        // z3 must be running before the turn below, so the case covered is turning away from a
        // live quiz.
        ClassroomTestEnv.waitFor { manager.quizStatusData.value == QuizStatus.QuizBegin }

        // the teacher turns to the page of a quiz that has ended: it shows at its question
        showQuizPage("z4")
        ClassroomTestEnv.waitFor { manager.quizInfoData.value?.quizId == "z4" }
        // The status follows z4's ended state from the server rather than the running z3;
        // quizIdData is compared with "q1", the question id named by the page from showQuizPage.
        assertEquals(QuizStatus.QuizEnded, manager.quizStatusData.value)
        assertEquals("q1", manager.quizIdData.value)
    }
}
