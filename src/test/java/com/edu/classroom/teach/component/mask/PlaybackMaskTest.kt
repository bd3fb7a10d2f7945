/*
 * Drives the classroom playback masks under Robolectric by building a Host activity, adding one
 * mask fragment to its page container, and then acting as both the player and the user. Host
 * injects every mask on it with the same Player. The test calls that Player's listeners directly
 * to report length, progress and speed, and reads its calls list to see each command the mask sent
 * back, as a string such as "seek 90000". The main looper is paused, so each step that posts work
 * is followed by idle or idleFor before views are checked. setUp enters a ToolsRoom and tearDown
 * leaves it, so each test sees a fresh room.
 */
package com.edu.classroom.teach.component.mask

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.edu.classroom.follow.AudioFollowManager
import com.edu.classroom.follow.LiveInteractiveSceneProvider
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageHost
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.PlaybackPkManager
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.QuizPresenter
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.teach.component.mask.half.di.EVHalfPlaybackMaskComponent
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment
import com.edu.classroom.teach.component.mask.half.viewmodel.EVHalfPlaybackMaskViewModel
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.di.PlaybackMaskComponent
import com.edu.classroom.teach.component.mask.trisplit.minigroup.di.EVTrisplitMiniGroupPlaybackMaskFragmentInjector
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel.EVTrisplitMiniGroupPlaybackMaskViewModel
import com.edu.classroom.teach.component.mask.trisplit.viewmodel.PlaybackMaskViewModel
import com.edu.classroom.teach.component.rate.di.RateFragmentComponent
import com.edu.classroom.teach.component.rate.view.EVHalfPlaybackRateFragment
import com.edu.classroom.teach.component.rate.viewmodel.EVHalfPlaybackRateViewModel
import com.edu.classroom.teach.component.widget.TagSeekBar
import com.edu.classroom.tools.ClassroomMarkManager
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class PlaybackMaskTest {
    /**
     * The first test expects the mask's title text to equal this string; it also names the
     * ToolsRoom entered in setUp.
     */
    private val roomId = "7811"
    private lateinit var room: ToolsRoom

    /** The recorded lesson's player: it tells its listeners what the video engine reports. */
    class Player : ClassroomPlayer {
        /**
         * Every PlaybackListener a mask registers lands here; tests iterate a toList() copy so a
         * listener that removes itself during a callback does not change the list being iterated.
         */
        val listeners = mutableListOf<PlaybackListener>()
        /**
         * Commands in arrival order; most asserts check only last(), so any command issued after
         * the one under test would change the result.
         */
        val calls = mutableListOf<String>()
        /**
         * Assigning this property logs "rate <value>", kept apart from setSpeed's "speed <value>":
         * the half mask's rate panel is expected to use the property and the mini-group mask to
         * call setSpeed.
         */
        override var playbackRate = 1f
            set(value) {
                field = value
                calls.add("rate $value")
            }
        override fun addListener(listener: PlaybackListener) { listeners.add(listener) }
        override fun removeListener(listener: PlaybackListener) { listeners.remove(listener) }
        override fun play() { calls.add("play") }
        override fun pause() { calls.add("pause") }
        override fun release() {}
        override fun seekTo(position: Int) { calls.add("seek $position") }
        override fun setSpeed(speed: Float) { calls.add("speed $speed") }
        override fun setTeacherStreamEnabled(enabled: Boolean) {}
        override fun load(video: PlaybackCallback, retryCount: Int, position: Int) {}
        override fun syncSeek(teacher: PlaybackCallback, students: List<PlaybackCallback>, others: List<PlaybackCallback>, position: Int): Completable? = null
    }

    /** The room as the classroom entered it from the server: its info feeds the mask's title. */
    class Room(info: RoomInfo) : RoomContext {
        private val roomInfo = MutableLiveData(info)
        override fun getRoomInfo(): LiveData<RoomInfo> = roomInfo
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    /** Stands where the playback classroom screens host the masks and their panels and inject them. */
    class Host : FragmentActivity(), PlaybackMaskComponent, EVHalfPlaybackMaskComponent, RateFragmentComponent,
        EVTrisplitMiniGroupPlaybackMaskFragmentInjector {
        /**
         * Must be assigned before any inject call, because the lazy fields below read it on first
         * use; open sets it on the unstarted activity before setup.
         */
        lateinit var tools: ToolsRoom
        /**
         * One player per host, shared by every view model built in the inject methods, so the
         * listeners the test calls are the ones the mask registered.
         */
        val player = Player()
        /**
         * Receives the event name of each appLog call made by a mask wired through injectBase;
         * extra values are dropped.
         */
        val events = mutableListOf<String>()
        /**
         * Lazy, like the managers below, because tools is unset when the activity is constructed;
         * once created, the instance is reused by every later inject on this host.
         */
        private val room by lazy { Room(tools.room.roomInfo) }
        private val game by lazy { InjectedClassGameManager(tools.fsm) }
        private val messages by lazy {
            object : MessageHost {
                override fun getDispatcher(): MessageDispatcher = tools.dispatcher
                override fun getLiveStatus(): LiveData<Boolean> = MutableLiveData(true)
            }
        }
        /**
         * Not lazy since it needs nothing from tools; the follow manager and the PK manager get
         * this same registry, which ignores every listener it is given.
         */
        private val registry = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        private val follow by lazy {
            AudioFollowManager(tools.roomId, LiveInteractiveSceneProvider(), tools.fsm, room).apply { playStatusHandler = registry }
        }
        private val quiz by lazy {
            QuizPresenter(tools.roomId, object : StimulateSubscriber {
                override fun init() {}
                override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
                override fun dispatchEntity(entity: StimulateEntity) {}
                override fun unsubscribeAll() {}
                override fun dispose() {}
            })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Gives the content view the id that open later uses as the container for the mask
            // fragment.
            setContentView(FrameLayout(this).apply { id = R.id.pageContainer })
        }

        /**
         * Shared by the three mask inject methods; the rate panel's inject does not call it and
         * sets only a view model factory.
         */
        private fun injectBase(fragment: BaseMaskFragment) {
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {
                    events.add(event)
                }
            }
            fragment.roomId = tools.roomId
            fragment.gestureDetectHelper = GestureHub()
        }

        /**
         * The trisplit mask gets every manager, including a PK manager that only this inject
         * builds, wrapping the host's registry, dispatcher, fsm and room.
         */
        override fun inject(fragment: PlaybackMaskFragment) {
            injectBase(fragment)
            fragment.roomManager = room
            fragment.gameManager = game
            fragment.followManager = follow
            fragment.quizManager = quiz
            fragment.quizUIManager = QuizControllerImpl()
            fragment.markManager = ClassroomMarkManager()
            fragment.pkManager = PlaybackPkManager(tools.roomId, registry, PKManagerImpl(tools.dispatcher, tools.fsm, room), PkRepositoryImpl(), room)
            // The lambda builds the view model around the host's player, so the mask's playback
            // state comes from what the test pushes through player.listeners.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy {
                PlaybackMaskViewModel(room, game, player, ScopedListenerRegistry(), messages)
            })
        }

        override fun inject(fragment: EVHalfPlaybackMaskFragment) {
            injectBase(fragment)
            fragment.roomManager = room
            fragment.gameManager = game
            fragment.followManager = follow
            fragment.quizManager = quiz
            fragment.quizUIManager = QuizControllerImpl()
            fragment.markManager = ClassroomMarkManager()
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy {
                EVHalfPlaybackMaskViewModel(room, game, player, ScopedListenerRegistry(), messages)
            })
        }

        /**
         * This mask gets no room, game, follow or quiz fields; its view model takes room and game
         * directly, with the player as its last argument.
         */
        override fun inject(fragment: EVTrisplitMiniGroupPlaybackMaskFragment) {
            injectBase(fragment)
            fragment.quizUIManager = QuizControllerImpl()
            fragment.markManager = ClassroomMarkManager()
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy {
                EVTrisplitMiniGroupPlaybackMaskViewModel(room, game, ScopedListenerRegistry(), player)
            })
        }

        /**
         * The rate view model receives only the player, so the speed chosen in the panel goes
         * straight to it.
         */
        override fun inject(fragment: EVHalfPlaybackRateFragment) {
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { EVHalfPlaybackRateViewModel(player) })
        }
    }

    @Before
    fun setUp() {
        // UiConfig.init runs only when getInstance throws, so the config is set once and later
        // tests in the same process reuse it.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        // GameFsmFieldDecoder is registered under the "game" key; the entered room is what open
        // hands to Host as tools, whose fsm feeds InjectedClassGameManager.
        room = ToolsRoom(roomId, emptyMap(), mapOf("game" to GameFsmFieldDecoder())).enter()
    }

    @After
    fun tearDown() {
        room.leave()
    }

    /**
     * Order matters: tools is set on controller.get() before setup runs onCreate, commitNow
     * attaches the mask synchronously so its inject and view exist on return, and idle runs what
     * the mask posted while starting.
     */
    private fun <T : BaseMaskFragment> open(mask: T): Pair<Host, T> {
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().tools = room
        val host = controller.setup().get()
        host.supportFragmentManager.beginTransaction().add(R.id.pageContainer, mask).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to mask
    }

    @Test
    fun theTitleBarShowsTheRoomHidesOnItsTimerAndTheMorePanelOpens() {
        val (_, mask) = open(PlaybackMaskFragment())
        val view = mask.requireView()
        val top = view.findViewById<View>(R.id.titleContainerTop)

        // The mask shows its bars as it appears, titled with the room's name from the server.
        assertEquals(View.VISIBLE, top.visibility)
        assertEquals(roomId, view.findViewById<TextView>(R.id.title).text.toString())

        // Left alone, the bars hide after their display time and the hide animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 + 400 + 100))
        // The 3500 ms advance moves the paused looper's clock, running every task due in that
        // window, which includes the delayed hide.
        assertEquals(View.GONE, top.visibility)

        // A tap on the mask brings them back; the settings button opens the more panel on the right.
        mask.onClickMask()
        // After onClickMask the clock is advanced 500 ms so that any delayed show step within that
        // window has run before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, top.visibility)
        view.findViewById<View>(R.id.iv_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = mask.childFragmentManager.findFragmentByTag(BaseMaskFragment.FRAGMENT_TAG_MORE)
        assertNotNull(more)
        assertTrue(more is MoreFragment)
        // The more panel's root view must sit directly inside right_menu_container; the asserted
        // id is that of its parent view.
        assertEquals(R.id.right_menu_container, (more!!.requireView().parent as View).id)
    }

    @Test
    fun theSeekBarFollowsThePlayerAndADragSeeksIt() {
        val (host, mask) = open(PlaybackMaskFragment())
        val view = mask.requireView()
        val seekBar = view.findViewById<TagSeekBar>(R.id.tagSeekBar)

        // The player reports the lesson's length, then where it plays.
        host.player.listeners.toList().forEach { it.onPlayerInit("teacher", 125_000, 0L) }
        // After onPlayStart the play/pause icon is expected at drawable level 1, and the click at
        // the end of the test is expected to pause.
        host.player.listeners.toList().forEach { it.onPlayStart() }
        host.player.listeners.toList().forEach { it.onPlayProgress(65_000) }
        shadowOf(Looper.getMainLooper()).idle()
        // Worked example: 125000 ms is 125 s, shown as 2:05, and 65000 ms is 65 s, shown as 1:05;
        // the seek bar's max and progress keep raw milliseconds.
        assertEquals(125_000, seekBar.seekBar.max)
        assertEquals(65_000, seekBar.progress)
        assertEquals("1:05", view.findViewById<TextView>(R.id.progressTv).text.toString())
        assertEquals("2:05", view.findViewById<TextView>(R.id.durationTv).text.toString())
        assertEquals(1, view.findViewById<ImageView>(R.id.playPauseIv).drawable.level)

        // While the user drags, the player's progress does not pull the thumb back; letting go seeks there.
        val listener = shadowOf(seekBar.seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(seekBar.seekBar)
        // Setting progress and then calling onProgressChanged with fromUser true follows the order
        // a real drag delivers; 90000 ms then shows as 1:30.
        seekBar.progress = 90_000
        listener.onProgressChanged(seekBar.seekBar, 90_000, true)
        // This 66000 report arrives mid-drag, and the asserts below expect it to leave the thumb
        // and label at the dragged value.
        host.player.listeners.toList().forEach { it.onPlayProgress(66_000) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(90_000, seekBar.progress)
        assertEquals("1:30", view.findViewById<TextView>(R.id.progressTv).text.toString())
        listener.onStopTrackingTouch(seekBar.seekBar)
        // seekTo receives the dragged position as an int of milliseconds, taken from the thumb
        // rather than from the last player report.
        assertEquals("seek 90000", host.player.calls.last())

        // The play button pauses a playing lesson.
        view.findViewById<View>(R.id.playPauseIv).performClick()
        assertEquals("pause", host.player.calls.last())
    }

    @Test
    fun theHalfMaskOpensTheRatePanelAndTheChosenSpeedReachesThePlayer() {
        val (host, mask) = open(EVHalfPlaybackMaskFragment())
        val view = mask.requireView()

        // The click opens the rate panel as a child fragment tagged FRAGMENT_TAG_RATE; the cast
        // below fails the test if that tag holds another type or nothing.
        view.findViewById<View>(R.id.playSpeedTv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = mask.childFragmentManager.findFragmentByTag(EVHalfPlaybackMaskFragment.FRAGMENT_TAG_RATE) as EVHalfPlaybackRateFragment
        // The panel's tv_rate_15 option is expected to set the player's playbackRate, which logs
        // as "rate 1.5".
        panel.requireView().findViewById<View>(R.id.tv_rate_15).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The chosen speed goes to the player and the panel closes.
        assertEquals("rate 1.5", host.player.calls.last())
        assertNull(mask.childFragmentManager.findFragmentByTag(EVHalfPlaybackMaskFragment.FRAGMENT_TAG_RATE))
        // The mask shows the speed the player reports back.
        host.player.listeners.toList().forEach { it.onSpeedChanged(1.5f) }
        shadowOf(Looper.getMainLooper()).idle()
        // The label is the reported speed followed by X, so 1.5f shows as 1.5X.
        assertEquals("1.5X", view.findViewById<TextView>(R.id.playSpeedTv).text.toString())
    }

    @Test
    fun theMiniGroupMaskStepsThroughTheSpeedsOnEachTap() {
        val (host, mask) = open(EVTrisplitMiniGroupPlaybackMaskFragment())
        val speed = mask.requireView().findViewById<TextView>(R.id.playSpeedTv)

        speed.performClick()
        speed.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Two taps step through the speeds 1.25 then 1.5, each one through setSpeed; only entries
        // starting with "speed" are compared.
        assertEquals(listOf("speed 1.25", "speed 1.5"), host.player.calls.filter { it.startsWith("speed") })
        // The label follows the last tap without the player reporting the speed back.
        assertEquals("1.5X", speed.text.toString())
    }
}
