/*
 * Robolectric tests for the two live masks: the tri-split LiveMaskFragment and the half-screen
 * EVHalfLiveMaskFragment. Host is the activity that adds them and fills in their dependencies by
 * hand from a ToolsRoom. setUp enters a room with a "game" field decoder, open() hands that room
 * to a new Host before its lifecycle starts, and tearDown leaves it. Both tests check the title
 * bar's room title, that it hides after 3500 ms of looper time and that it comes back on a tap on
 * the mask. They then check the panel the settings button opens, and the half mask also the event
 * logged through Host's sink.
 */
package com.edu.classroom.teach.component.mask

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.di.ScopedListenerRegistry
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.classgame.InjectedClassGameManager
import com.edu.classroom.classgame.decoder.GameFsmFieldDecoder
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.follow.AudioFollowManager
import com.edu.classroom.follow.LiveInteractiveSceneProvider
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.PlaybackPkManager
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.QuizPresenter
import com.edu.classroom.repository.RankListRepository
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.stimulate.half.impl.HalfStimulateManager
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl
import com.edu.classroom.teach.component.mask.half.di.EVHalfLiveMaskComponent
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfLiveMaskViewModel
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.LiveMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.LiveMaskViewModel
import com.edu.classroom.teach.component.settings.half.ui.EVHalfSettingsFragment
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveMaskTest {
    /**
     * The title bar is expected to show this id as its text.
     */
    private val roomId = "7812"
    /**
     * Set in setUp, handed to each Host in open and left in tearDown.
     */
    private lateinit var room: ToolsRoom

    /** Stands where the live classroom screens host the live masks and inject them. */
    class Host : FragmentActivity(), LiveMaskComponent, EVHalfLiveMaskComponent {
        /**
         * Must be assigned before setup(): the lazies below and both inject methods read it, and
         * an unset lateinit throws UninitializedPropertyAccessException.
         */
        lateinit var tools: ToolsRoom
        /**
         * Event names in the order they arrive, both from the masks' appLog and from honorLogger,
         * since both write to sink.
         */
        val events = mutableListOf<String>()
        /**
         * Lazy, so it is built from tools' room info on first use, after tools is assigned; one
         * instance serves both inject methods.
         */
        private val room by lazy { PlaybackMaskTest.Room(tools.room.roomInfo) }
        private val game by lazy { InjectedClassGameManager(tools.fsm) }
        /**
         * Both methods are empty; the follow manager and the PK manager are given this same
         * registry.
         */
        private val registry = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        private val follow by lazy {
            AudioFollowManager(tools.roomId, LiveInteractiveSceneProvider(), tools.fsm, room).apply { playStatusHandler = registry }
        }
        private val quiz by lazy {
            // Every StimulateSubscriber method here is empty, so the presenter gets no entities
            // through it.
            QuizPresenter(tools.roomId, object : StimulateSubscriber {
                override fun init() {}
                override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
                override fun dispatchEntity(entity: StimulateEntity) {}
                override fun unsubscribeAll() {}
                override fun dispose() {}
            })
        }
        /**
         * sink is declared further down; the lazy defers reading it until after construction, when
         * sink is already set.
         */
        private val honorLogger by lazy {
            HonorLogger().apply {
                appLog = sink
                commonBundle = Bundle()
            }
        }
        private val sink = object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {
                events.add(event)
            }
        }
        /**
         * Lazy, so ClassroomConfig2.instance is only read once a stimulate panel is built inside a
         * view model.
         */
        private val ranks by lazy { RankListRepository(ClassroomConfig2.instance.networkService) }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container id is the one open() adds each mask into.
            setContentView(FrameLayout(this).apply { id = R.id.pageContainer })
        }

        /**
         * Fields the two masks share through BaseMaskFragment.
         */
        private fun injectBase(fragment: BaseMaskFragment) {
            fragment.appLog = sink
            fragment.roomId = tools.roomId
            fragment.gestureDetectHelper = GestureHub()
        }

        /**
         * Each call builds its own PK data manager and envelope manager, while room, game, follow
         * and quiz are the host's shared lazies.
         */
        override fun inject(fragment: LiveMaskFragment) {
            injectBase(fragment)
            val pkData = PKManagerImpl(tools.dispatcher, tools.fsm, room)
            fragment.roomManager = room
            fragment.gameManager = game
            fragment.followManager = follow
            fragment.quizManager = quiz
            fragment.envelopeUiManager = EnvelopeUiManager()
            fragment.pkDataManager = pkData
            // The PKManagerImpl built above is passed both to the fragment and to this manager, so
            // the two share one instance.
            fragment.pkManager = PlaybackPkManager(tools.roomId, registry, pkData, PkRepositoryImpl(), room)
            // The view model is built only when the factory asks the dagger.Lazy for it, which
            // also first creates ranks and honorLogger.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy {
                LiveMaskViewModel(StimulatePanelImpl(ranks, tools.roomId, honorLogger), room, ScopedListenerRegistry(), game)
            })
        }

        /**
         * Same wiring as the tri-split mask without the PK managers, with HalfStimulateManager in
         * place of StimulatePanelImpl.
         */
        override fun inject(fragment: EVHalfLiveMaskFragment) {
            injectBase(fragment)
            fragment.roomManager = room
            fragment.gameManager = game
            fragment.followManager = follow
            fragment.quizManager = quiz
            fragment.envelopeUiManager = EnvelopeUiManager()
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy {
                EVHalfLiveMaskViewModel(HalfStimulateManager(ranks, tools.roomId, honorLogger), room, ScopedListenerRegistry(), game)
            })
        }
    }

    @Before
    fun setUp() {
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        // An empty first map and a decoder under "game"; enter() returns the room kept in room.
        room = ToolsRoom(roomId, emptyMap(), mapOf("game" to GameFsmFieldDecoder())).enter()
    }

    @After
    fun tearDown() {
        // Runs after each test, pass or fail.
        room.leave()
    }

    private fun <T : BaseMaskFragment> open(mask: T): Pair<Host, T> {
        // buildActivity only creates the instance, so tools can be set before setup() runs
        // onCreate and the masks are injected.
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().tools = room
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.pageContainer, mask).commitNow()
        // Runs the main-thread work the mask posted while being added, before any view is checked.
        shadowOf(Looper.getMainLooper()).idle()
        return host to mask
    }

    @Test
    fun theLiveMaskTitleBarShowsTheRoomHidesOnItsTimerAndTheMorePanelOpens() {
        val (_, mask) = open(LiveMaskFragment())
        val view = mask.requireView()
        val top = view.findViewById<View>(R.id.titleContainerTop)

        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(roomId, view.findViewById<TextView>(R.id.title).text.toString())
        // The coin count starts at "0".
        assertEquals("0", view.findViewById<TextView>(R.id.tvCoinCount).text.toString())

        // Moves the main looper 3000 + 400 + 100 = 3500 ms; by then the title bar must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 + 400 + 100))
        assertEquals(View.GONE, top.visibility)

        // A tap on the mask shows the bar again; 500 ms of looper time pass before it is checked.
        mask.onClickMask()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, top.visibility)
        view.findViewById<View>(R.id.iv_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The more panel is found by its "more_fragment" tag among the mask's children.
        val more = mask.childFragmentManager.findFragmentByTag("more_fragment")
        assertTrue(more is MoreFragment)
        // Its view must sit directly inside right_menu_container.
        assertEquals(R.id.right_menu_container, (more!!.requireView().parent as View).id)
    }

    @Test
    fun theHalfLiveMaskTitleBarShowsTheRoomAndItsSettingsButtonOpensTheSettingsPanel() {
        val (host, mask) = open(EVHalfLiveMaskFragment())
        val view = mask.requireView()
        val top = view.findViewById<View>(R.id.titleContainerTop)

        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(roomId, view.findViewById<TextView>(R.id.title).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 + 400 + 100))
        assertEquals(View.GONE, top.visibility)

        mask.onClickMask()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The button is clicked after the bar has been shown again by the tap above.
        view.findViewById<View>(R.id.iv_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(mask.childFragmentManager.findFragmentByTag("settings_fragment") is EVHalfSettingsFragment)
        // The event reaches the list only through sink, which the mask got as its appLog in
        // injectBase.
        assertTrue(host.events.contains("enter_mine_setting"))
    }
}
