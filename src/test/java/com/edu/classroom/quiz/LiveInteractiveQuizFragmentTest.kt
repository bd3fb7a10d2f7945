/*
 * Runs the live interactive quiz fragment on a tools room that decodes the FSM quiz field. The
 * quiz manager is built through its Dagger factory from local courseware, stimulate, stage and
 * gesture objects. Each test seeds a quiz in ToolsApi, calls manager.init, and waits for the quiz
 * list. teacherStartsQuiz then hosts the fragment, emits the quiz page, sets the quiz field to
 * QuizOn, and returns the single lego quiz view inside the dynamic quiz view. One test submits an
 * answer through that view's JS bridge and reads the stored record back. The other checks the URL
 * a cocos quiz loads.
 */
package com.edu.classroom.quiz

import android.app.Application
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.GroupUserListener
import com.edu.classroom.StageEventListener
import com.edu.classroom.authorize.GroupAuthManagerImpl
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.OptionAnswer
import com.edu.classroom.courseware.api.provider.entity.UserAnswerResult
import com.edu.classroom.courseware.api.provider.entity.UserQuestion
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.BaseLegoQuizView
import com.edu.classroom.gesture.manager.GestureView
import com.edu.classroom.gesture.model.GestureState2
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.quiz.decoder.QuizFsmFieldDecoder
import com.edu.classroom.quiz.repo.LiveQuizRepository
import com.edu.classroom.quiz.ui.LiveInteractiveQuizFragment
import com.edu.classroom.quiz.ui.LiveInteractiveQuizViewModel
import com.edu.classroom.quiz.ui.di.LiveInteractiveQuizInjector
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.quiz.ui.widget.WebViewDynamicQuizView
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import com.google.gson.Gson
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GroupGestureInfo
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageType
import edu.drariza.quiz.JudgeRule
import edu.drariza.quiz.Question
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionType
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizQuestion
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveInteractiveQuizFragmentTest {
    /** Stands where the live classroom screen hosts the interactive quiz and injects it. */
    class Host : FragmentActivity(), LiveInteractiveQuizInjector {
        /**
         * teacherStartsQuiz sets all four right after the activity is built and before the
         * fragment is added, because inject reads them while the fragment attaches.
         */
        lateinit var viewModel: () -> LiveInteractiveQuizViewModel
        lateinit var roomId: String
        lateinit var gestures: GestureView
        lateinit var groups: GroupStateMachine

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * Copies the host's fields into the fragment. gestures and groups are the same objects the
         * viewModel lambda receives, so the fragment and view model share one group state machine
         * and one gesture view.
         */
        override fun inject(fragment: LiveInteractiveQuizFragment) {
            fragment.roomId = roomId
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            fragment.gestureDetectHelper = GestureHub()
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            fragment.groupStateManager = groups
            fragment.quizUIManager = QuizControllerImpl()
            fragment.gestureManager = gestures
        }
    }

    /**
     * The third map pairs the FSM's quiz field with a QuizFsmFieldDecoder, so the QuizData sent by
     * teacherStartsQuiz can be decoded.
     */
    private val room = ToolsRoom("7311", emptyMap(), mapOf("quiz" to QuizFsmFieldDecoder())).enter()

    /** The courseware's page stream; the courseware managers are not in the build. */
    private val pages = PublishSubject.create<Page>()
    private val courseware = object : CoursewareService {
        // teacherStartsQuiz pushes pages through pages.onNext. As a PublishSubject, this stream
        // gives a page only to subscribers present when it is emitted.
        override val page: Observable<Page> = pages
        override val keynotePage: LiveData<KeynotePage> = MutableLiveData()
        override fun getInteractiveStatus(pageId: String) = InteractiveStatusInfo.Builder().build()
        override fun reset() {}
        override fun addInteractiveListener(listener: InteractiveEventListener) {}
        override fun removeInteractiveListener(listener: InteractiveEventListener) {}
        override fun startInteractive() {}
        override fun stopInteractive() {}
        // Throws if called, so any path that reaches it fails the test.
        override fun updateInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo) = throw UnsupportedOperationException()
        override fun setInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo?, broadcastListener: Boolean) {}
        override fun fetchInteractiveStatus(pageId: String, type: String, rn: Long, callback: (InteractiveStatusInfo?, Throwable?) -> Unit) {}
        override fun submitInteractiveEvent(pageId: String, interactiveEvent: InteractiveEvent) = throw UnsupportedOperationException()
    }

    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    /** No small-group stage in this room: the student answers alone. */
    private val stage = object : StageEventListener {
        override fun setGroupUserListener(listener: GroupUserListener) {}
        override fun stop() {}
    }

    /** The gesture service of the room, idle while no group gesture is on. */
    private val gestures = object : GestureView {
        override fun setListener(listener: EventSink) {}
        override fun clearState() {}
        // Each call returns a new subject on which nothing is emitted.
        override fun observeGestureEvents(): PublishSubject<GestureState2> = PublishSubject.create()
        override fun observeSelectedGestures(): PublishSubject<Set<Int>> = PublishSubject.create()
        override fun getGroupGestureInfo(): LiveData<GroupGestureInfo> = MutableLiveData()
        override fun reset() {}
        // There is no texture view while no group gesture is on.
        override fun getTextureView(): TextureView? = null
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

    @After
    fun tearDown() {
        // The manager is cleared before the room it reads from is left.
        manager.clear()
        room.leave()
    }

    /** The quiz on the stand-in screen; the teacher turns to the quiz's page and starts it. The page its web view shows. */
    private fun teacherStartsQuiz(quizId: String, questionId: String): BaseLegoQuizView {
        // Each call makes a new group state machine on the room's dispatcher, backed by a
        // LatestStateRepo. The host, the view model, and GroupAuthManagerImpl all share it.
        val groups = GroupStateMachine(room.dispatcher).apply { messageRepo = LatestStateRepo(); roomId = room.roomId }
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also {
            it.roomId = room.roomId
            it.gestures = gestures
            it.groups = groups
            it.viewModel = { LiveInteractiveQuizViewModel(room.roomId, manager, stage, groups, GroupAuthManagerImpl(groups), gestures) }
        }
        val fragment = LiveInteractiveQuizFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // The page id is "p-" plus the quiz id, and the page is emitted before the FSM update that
        // turns the quiz on.
        pages.onNext(Page.Builder().page_id("p-$quizId").page_type(PageType.PageTypeQuiz).quiz(Quiz.Builder().quiz_id(quizId).question_id(questionId).build()).build())
        // seq 2 with status QuizOn, and the data is the encoded QuizData carrying only the quiz
        // id.
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).data(QuizData.Builder().quiz_id(quizId).build().encodeByteString()).build()).build())

        val quizView = fragment.requireView().findViewById<WebViewDynamicQuizView>(R.id.dynamic_quiz_view)
        ClassroomTestEnv.waitFor { quizView.visibility == View.VISIBLE }
        // single() requires exactly one BaseLegoQuizView among the direct children of the dynamic
        // quiz view; none or several fail the test.
        return (0 until quizView.childCount).map { quizView.getChildAt(it) }.filterIsInstance<BaseLegoQuizView>().single()
    }

    @Test
    fun anInteractiveQuizTheTeacherStartsShowsItsPageAndThePagesAnswerReachesTheServer() {
        // the page reports a self-judged question's answer as its option results
        val results = hashMapOf("0" to OptionAnswer().apply { result = listOf("B"); type = "1" })
        // Gson turns the option map into JSON keyed by "0". The same string is given to ToolsApi
        // as q1's right answer and is expected below as the stored user_answers.
        val rightAnswer = Gson().toJson(results)
        val question = Question.Builder().question_id("q1").question_type(QuestionType.QuestionTypeSingleChoice).build()
        // The 2 in interactive_index is the same value passed to UserQuestion and LegoAnswerResult
        // below.
        val quiz = Quiz.Builder().quiz_id("z7").question_mode(QuestionMode.Interactive).judge_rule(JudgeRule.JudgeRuleSelf)
            .interactive_data_urls(listOf("http://127.0.0.1:9/lego/z7.json"))
            .question_list(listOf(QuizQuestion.Builder().question_mode(QuestionMode.Interactive).interactive_index(2).question(question).build()))
            .build()
        ToolsApi.putQuiz(room.roomId, quiz, mapOf("q1" to rightAnswer))
        manager.init()
        // The wait makes z7 present in quizList before the page and the FSM update arrive.
        ClassroomTestEnv.waitFor { manager.quizList.isNotEmpty() }

        // the teacher turns to the quiz's page and starts it
        val page = teacherStartsQuiz("z7", "q1")
        // The lego view's dataUrl must equal the quiz's single interactive data URL.
        assertEquals("http://127.0.0.1:9/lego/z7.json", page.dataUrl)

        // the page's bridge submits the student's answer
        val answer = LegoAnswerResult("submit", listOf(UserQuestion(2, "q1", UserAnswerResult(results = results))), "", 2, null, 0)
        (page.legoWebController as JsBridgeHandler).submitAnswer("submit", answer) {}

        // ToolsApi keeps quiz records keyed by room, quiz id, and user id.
        val key = Triple(room.roomId, "z7", ClassroomTestEnv.USER_ID)
        ClassroomTestEnv.waitFor { ToolsApi.quizRecords[key] != null }
        // The !! throws if the record or its q1 entry is missing, which fails the test.
        val record = ToolsApi.quizRecords[key]!!.user_question_record_map["q1"]!!
        assertEquals(rightAnswer, record.user_answers)
        assertEquals(true, record.is_right)
    }

    @Test
    fun aCocosQuizTheTeacherStartsLoadsItsOwnPage() {
        val question = Question.Builder().question_id("q2").question_type(QuestionType.QuestionTypeSingleChoice).build()
        val quiz = Quiz.Builder().quiz_id("z8").question_mode(QuestionMode.Cocos).judge_rule(JudgeRule.JudgeRuleSelf)
            .cocos_urls(listOf("http://127.0.0.1:9/cocos/z8/index.html"))
            .question_list(listOf(QuizQuestion.Builder().question_mode(QuestionMode.Cocos).cocos_index(1).question(question).build()))
            .build()
        ToolsApi.putQuiz(room.roomId, quiz, emptyMap())
        manager.init()
        // Waits for z8 itself to appear in quizList, not just any quiz.
        ClassroomTestEnv.waitFor { manager.quizList.any { it.quizId == "z8" } }

        val page = teacherStartsQuiz("z8", "q2")
        // the quiz's web view opens the quiz's own cocos page, not an empty address
        val loaded = shadowOf(page).lastLoadedUrl.orEmpty()
        // The check requires the cocos URL followed by a query string, so an empty or bare address
        // fails.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/cocos/z8/index.html?"))
    }
}
