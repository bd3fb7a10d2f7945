/*
 * Shows the static quiz fragments, full and half screen, over the live quiz view model and checks
 * what the stub quiz server records when the student answers. A Host activity stands in for the
 * classroom screen: it gives the fragment a container and injects its fields, handing out a view
 * model built over the test's manager. startQuiz puts quiz z9 on the server, initialises the
 * manager, adds the fragment, then sends the quiz page and an FSM update that starts the quiz.
 * Each test waits for the options, clicks, and reads the server's judged record of q1 through
 * record().
 */
package com.edu.classroom.quiz

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.quiz.decoder.QuizFsmFieldDecoder
import com.edu.classroom.quiz.repo.LiveQuizRepository
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.quiz.ui.normal.BaseQuizStaticFragment
import com.edu.classroom.quiz.ui.normal.HalfQuizStaticFragment
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import com.edu.classroom.quiz.ui.normal.di.HalfQuizStaticFragmentInjector
import com.edu.classroom.quiz.ui.normal.QuizStaticViewModel
import com.edu.classroom.quiz.ui.normal.di.QuizStaticFragmentInjector
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import edu.drariza.page.PageType
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizStaticFragmentTest {
    /** Stands where the classroom screen hosts the static quiz and injects it. */
    class Host : FragmentActivity(), QuizStaticFragmentInjector, HalfQuizStaticFragmentInjector {
        /**
         * Both are set by startQuiz after the activity is set up and before the fragment is added;
         * the view model's manager is read only when its Lazy is first asked.
         */
        lateinit var manager: QuizViewModel
        lateinit var roomId: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container's id is derived from android.R.id.content; startQuiz adds the fragment
            // under the same expression, so the two must change together.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * Both injector interfaces lead to the same private setup, so the full and half screen
         * fragments get identical fields.
         */
        override fun inject(fragment: HalfQuizStaticFragment) = inject(fragment as BaseQuizStaticFragment)

        override fun inject(fragment: QuizStaticFragment) = inject(fragment as BaseQuizStaticFragment)

        private fun inject(fragment: BaseQuizStaticFragment) {
            // Every injected field gets a test value: a fresh gesture hub and quiz controller, an
            // event sink that drops all events, the live scene and the room id that startQuiz
            // stored on the host.
            fragment.gestureDetectHelper = GestureHub()
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            // The Lazy builds a QuizStaticViewModel over the test's manager only when the factory
            // first asks, so the fragment talks to the same manager the test drives.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { QuizStaticViewModel(manager) })
            fragment.scene = Scene.Live
            fragment.roomId = roomId
            fragment.quizUiManager = QuizControllerImpl()
        }
    }

    /**
     * Only the "quiz" FSM field is decoded; no message types are registered, since these tests
     * push no messages.
     */
    private val room = ToolsRoom("7211", emptyMap(), mapOf("quiz" to QuizFsmFieldDecoder())).enter()

    /** The courseware's page stream; the courseware managers are not in the build. */
    private val pages = PublishSubject.create<Page>()
    /**
     * As in the manager test, only the page stream carries data, and the two throwing members fail
     * the test if the fragment's manager calls them.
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
     * Every member does nothing; these tests never look at stimulations.
     */
    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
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
     * The guard relies on getInstance failing until init has run, so later tests in the same
     * process keep the settings made by the first.
     */
    init {
        // The classroom's UI settings (fonts, toasts, dialogs), as the classroom's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
    }

    /**
     * The manager is cleared before the room is left, in the same order as the manager test.
     */
    @After
    fun tearDown() {
        manager.clear()
        room.leave()
    }

    /** The quiz z9 ("1+1=", options A 1, B 2, C 3; B is right) as the teacher starts it on its page, shown on [fragment]. */
    private fun startQuiz(fragment: BaseQuizStaticFragment): View {
        // the question's page pictures load through Fresco
        SoLoader.setInTestMode()
        // SoLoader is put in test mode first so that Fresco can initialise under Robolectric.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val quiz = StaticQuizData.quiz()
        // The right answer stored for q1 is the same JSON string the first test expects back as
        // the user's answer.
        ToolsApi.putQuiz(room.roomId, quiz, mapOf("q1" to rightAnswer))
        // init and the wait on the quiz list make z9 known before the page and the FSM update
        // below.
        manager.init()
        ClassroomTestEnv.waitFor { manager.quizList.isNotEmpty() }

        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager; it.roomId = room.roomId }
        // commitNow adds the fragment synchronously, so requireView at the end has a view to
        // return.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // The page is turned before the quiz field is switched on; a fixed seq_id of 2 is enough
        // because each test sends only this one FSM update.
        pages.onNext(Page.Builder().page_id("p-z9").page_type(PageType.PageTypeQuiz).quiz(Quiz.Builder().quiz_id("z9").question_id("q1").build()).build())
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build()).build())
        return fragment.requireView()
    }

    // the answers of a question's (first) blank go under "0"
    private val rightAnswer = StaticQuizData.RIGHT_ANSWER

    /** The user's record of q1 as the server judged it. */
    private fun record() = Triple(room.roomId, "z9", ClassroomTestEnv.USER_ID).let { key ->
        ClassroomTestEnv.waitFor { ToolsApi.quizRecords[key] != null }
        // Waits until the server holds a record for room, quiz and user, then fails with a null
        // pointer if q1 is missing from it.
        ToolsApi.quizRecords[key]!!.user_question_record_map["q1"]!!
    }

    @Test
    fun aQuizTheTeacherStartsShowsItsOptionsAndTheChosenAnswerReachesTheServer() {
        val view = startQuiz(QuizStaticFragment())
        val options = view.findViewById<ViewGroup>(R.id.quiz_option_container)
        // The view turns visible and its three options appear only after the quiz starts, so both
        // are awaited together.
        ClassroomTestEnv.waitFor { view.visibility == View.VISIBLE && options.childCount == 3 }
        // Index 1 is option B, the right one.
        options.getChildAt(1).performClick()
        view.findViewById<View>(R.id.quiz_btn_submit).performClick()

        val record = record()
        // The stored answer must equal RIGHT_ANSWER exactly, so the fragment has to build the same
        // JSON, with the blank key "0", question type "1" and options key "k".
        assertEquals(rightAnswer, record.user_answers)
        assertEquals(true, record.is_right)
    }

    @Test
    fun theHalfScreensQuizShowsItsOptionsAndAWrongAnswerIsJudgedWrong() {
        val view = startQuiz(HalfQuizStaticFragment())
        val options = view.findViewById<ViewGroup>(R.id.half_courseware_quiz_option_container)
        ClassroomTestEnv.waitFor { view.visibility == View.VISIBLE && options.childCount == 3 }
        // Each option view carries its letter as tag, in display order.
        assertEquals(listOf("A", "B", "C"), (0 until 3).map { options.getChildAt(it).tag })
        // Index 2 is C, which the server judges wrong against B.
        options.getChildAt(2).performClick()
        view.findViewById<View>(R.id.half_courseware_quiz_btn_submit).performClick()

        assertEquals(false, record().is_right)
    }

    @Test
    fun theHalfScreensQuizSubmittedEmptyIsJudgedWrong() {
        val fragment = HalfQuizStaticFragment()
        val view = startQuiz(fragment)
        val options = view.findViewById<ViewGroup>(R.id.half_courseware_quiz_option_container)
        ClassroomTestEnv.waitFor { view.visibility == View.VISIBLE && options.childCount == 3 }
        // With no option chosen, the submit click opens a confirmation child fragment under
        // TAG_SUBMIT instead of sending at once.
        view.findViewById<View>(R.id.half_courseware_quiz_btn_submit).performClick()
        // Nothing chosen: the student confirms the blank answer.
        ClassroomTestEnv.waitFor { fragment.childFragmentManager.findFragmentByTag(BaseQuizStaticFragment.TAG_SUBMIT)?.view != null }
        // The dialog's view may not exist right after the click, hence the wait above; clicking
        // its right-hand button confirms the blank submission.
        fragment.childFragmentManager.findFragmentByTag(BaseQuizStaticFragment.TAG_SUBMIT)!!.requireView()
            .findViewById<View>(R.id.right_btn_textview).performClick()

        // The blank answer still reaches the server and is judged wrong.
        assertEquals(false, record().is_right)
    }
}
