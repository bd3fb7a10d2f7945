/*
 * Drives the class game fragment the way the classroom does: a room state written to ClassroomApi
 * turns a game on or off, the fragment's view model reads it through an FSM manager, and the tests
 * check the game container, the logged events and the loading picture. There are two ways in:
 * openOnScreen hosts the fragment in Host over a ToolsRoom and pairs with teacherStartsGame, while
 * openHost opens a tri-split LiveHost and pairs with teacherSetsGame. Each teacher helper works
 * only after its own opener has run. The timeout tests swap RxJava's computation scheduler for a
 * TestScheduler and put the default back in a finally block.
 */
package com.edu.classroom.classgame

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.android.cocos.render.startGames
import com.edu.android.cocos.render.waitFor
import com.edu.classroom.base.config.ConfigSwitch
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.classgame.decoder.GameFsmFieldDecoder
import com.edu.classroom.classgame.ui.ClassGameFragment
import com.edu.classroom.classgame.ui.ClassGameViewModel
import com.edu.classroom.classgame.ui.inject.ClassGameInjector
import com.edu.classroom.core.Scene
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.tools.LiveHost
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.base.ClassroomType
import com.edu.daliai.middle.config.business.room.RoomInitTask
import com.edu.daliai.middle.R
import com.edu.daliai.middle.shell.ShellTestDoubles
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.Group
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList
import com.edu.android.cocos.render.core.RenderEventRegister
import com.edu.classroom.base.settings.SettingsManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

/** The class game on the classroom screen, in the app as started (its game render bridge up). */
@RunWith(RobolectricTestRunner::class)
class ClassGameFragmentTest {
    /** Stands where the live classroom screen hosts the game and injects it. */
    class Host : FragmentActivity(), ClassGameInjector {
        /**
         * The dagger.Lazy built in inject calls this lambda whenever the factory asks for a view
         * model. It must therefore be assigned before a ClassGameFragment is added, and
         * openOnScreen sets it first.
         */
        lateinit var viewModel: () -> ClassGameViewModel
        /**
         * Holds the name of every event the fragment sends to its appLog, in order. The first
         * test's wait condition polls it for "game_available".
         */
        val events = CopyOnWriteArrayList<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // openOnScreen adds the fragment under this same id, so the container has to exist
            // before that transaction runs.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * Sets every field the fragment takes from its host. The appLog keeps only the event names
         * and drops extraValues.
         */
        override fun inject(fragment: ClassGameFragment) {
            fragment.modelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            fragment.gestureDetectHelper = GestureHub()
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) { events.add(event) }
            }
            fragment.commonBundle = Bundle()
            // Scene.Live matches the scene that openOnScreen hands to ClassGameViewModel.
            fragment.scene = Scene.Live
        }
    }

    // The student's mini group, as the room's user info names it
    private val room = object : RoomContext {
        // A LiveData with no value ever set, so no room info is ever delivered.
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        // The group id "g7" is what queryFn receives as groupId. The first test expects the query
        // "race1 g7", which pairs this group with the game id taken from the room state.
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> =
            MutableLiveData(RoomUserBaseInfo.Builder().group(Group.Builder().group_id("g7").build()).build())
        // Entering and leaving complete at once and every other hook does nothing, so the user
        // info is the only thing the game gets from this room.
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    /**
     * Only openOnScreen sets these two. tearDown checks isInitialized because the openHost tests
     * never set them.
     */
    private lateinit var tools: ToolsRoom
    private lateinit var screen: ActivityController<Host>
    /**
     * Set only by openHost and null in every other test.
     */
    private var live: LiveHost? = null

    @After
    fun tearDown() {
        // Closing the screen releases the game's render
        if (::screen.isInitialized) screen.destroy()
        // Each step is guarded, so a test that used only one opener tears down just what that
        // opener made.
        if (::tools.isInitialized) tools.leave()
        live?.close()
        ShellTestDoubles.clear()
    }

    /**
     * The class game on the stand-in classroom screen, with the classroom's game settings as the app hands them in:
     * the game plugin is ready, and the game rooms of the class come from the business request (noted in queries if given).
     */
    private fun openOnScreen(roomId: String, queries: MutableList<String>? = null): ClassGameFragment {
        // The game render bridge is brought up before the config and the fragment are made.
        startGames()
        // A non-null ConfigSwitch makes ClassroomTestEnv.start build and initialize a fresh config
        // on every call. It never reuses one left over from an earlier test.
        ClassroomTestEnv.start(ConfigSwitch.Builder().apply {
            readyCheck = { true }
            // Ignores its last two arguments and always answers with a single room, r9, whose
            // participant_collection_id is g7. That is the same group the room's user info gives.
            queryFn = { gameId, groupId, _, _ ->
                queries?.add("$gameId $groupId")
                Single.just("""{"room_list":[{"room_id":"r9","participant_collection_id":"g7"}]}""")
            }
        }.build())
        // Registers only the "game" field decoder and no message decoders. This FSM is the one the
        // view model's InjectedClassGameManager reads.
        tools = ToolsRoom(roomId, emptyMap(), mapOf("game" to GameFsmFieldDecoder())).enter()
        // setup() takes the activity through create, start and resume, so the content container
        // exists before the fragment is added.
        screen = Robolectric.buildActivity(Host::class.java).setup()
        val host = screen.get()
        // Each run of the lambda makes a new view model. Its manager reads tools.fsm, so updates
        // to this roomId reach the fragment. Its playback registry ignores every listener.
        host.viewModel = {
            ClassGameViewModel(Bundle(), InjectedClassGameManager(tools.fsm), Scene.Live, object : PlaybackListenerRegistry {
                override fun addListener(listener: PlaybackListener2) {}
                override fun removeListener(listener: PlaybackListener2) {}
            }, room)
        }
        val fragment = ClassGameFragment()
        // commitNow runs the transaction before returning, so the caller gets a fragment whose
        // view already exists.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        return fragment
    }

    /** The teacher puts the game of that app on, through the room's state (for the screen of [openOnScreen]). */
    private fun teacherStartsGame(appId: String) {
        // Sends one room state with seq_id fixed at 2: the room is DuringTeaching and the game
        // field is GameOn, carrying the app id and game id "race1". Each test calls it at most
        // once.
        ClassroomApi.updateFsm(tools.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).game(
            FsmField.Builder().status(FsmField.FieldStatus.GameOn)
                .data(GameFsmData.Builder().game_app_id(appId).game_id("race1").build().encodeByteString()).build()
        ).build())
    }

    @Test
    fun theTeachersGameOpensOnTheClassroomScreen() {
        val queries = CopyOnWriteArrayList<String>()
        val fragment = openOnScreen("7601", queries)
        val host = screen.get()

        teacherStartsGame("tt_native_race")

        // Only after "game_available" is logged are the query and the container checked. There
        // must be exactly one query, "race1 g7", built from the game id in the room state and the
        // group from the room's user info.
        waitFor("the game shown") { "game_available" in host.events }
        assertEquals(listOf("race1 g7"), queries)
        // The game counts as shown when the container is VISIBLE, fully opaque, and holds exactly
        // one child.
        val game = fragment.requireView().findViewById<FrameLayout>(R.id.game_container)
        assertEquals(View.VISIBLE, game.visibility)
        assertEquals(1f, game.alpha)
        assertEquals(1, game.childCount)
    }

    /** The tri-split live host with the app's game settings, its class game fragment. */
    private fun openHost(roomId: String): ClassGameFragment {
        startGames()
        // Opens the tri-split host with the app's game settings from RoomInitTask.gameConfig().
        // The host is kept in live so that tearDown closes it.
        val host = LiveHost(roomId, ClassroomType.TriSplit).open(RoomInitTask.gameConfig()).also { live = it }
        // The class game fragment sits in the host fragment's child fragment manager under
        // R.id.classGameFragment; the cast fails if anything else is there.
        return host.fragment.childFragmentManager.findFragmentById(R.id.classGameFragment) as ClassGameFragment
    }

    /**
     * Usable only after openHost, since live!! throws otherwise. teacherSets supplies the room
     * state builder and a seq, and the seq is also put on the game field. appId defaults to
     * "tt_native_race".
     */
    private fun teacherSetsGame(status: FsmField.FieldStatus, appId: String = "tt_native_race") = live!!.teacherSets { fsm, seq ->
        fsm.game(FsmField.Builder().status(status).seq_id(seq)
            .data(GameFsmData.Builder().game_app_id(appId).game_id("race1").build().encodeByteString()).build())
    }

    @Test
    fun theTrisplitLiveHostOpensTheTeachersGameWithTheAppsGameSettings() {
        val fragment = openHost("7602")
        teacherSetsGame(FsmField.FieldStatus.GameOn)
        val game = fragment.requireView().findViewById<FrameLayout>(R.id.game_container)
        waitFor("the game shown") { game.visibility == View.VISIBLE && game.alpha == 1f && game.childCount == 1 }

        // A message to the game: the game answers with an event, which the class game's bridge logs
        RenderEventRegister.registerEvent("sendAppLog")
        fragment.cocosRender!!.postMessage("sendAppLog",
            JSONObject().put("eventName", "game_answer_show").put("params", JSONObject().put("answer", "B")))
        // The bridge logs under the tag "AppLog" as the event name prefixed with "sdkclass_", a
        // space, then the params as JSON. The next line parses everything after the first space,
        // so "answer" reads back as "B".
        waitFor("the game's event logged") { ShadowLog.getLogsForTag("AppLog").any { it.msg.startsWith("sdkclass_game_answer_show ") } }
        val logged = JSONObject(ShadowLog.getLogsForTag("AppLog").first { it.msg.startsWith("sdkclass_game_answer_show ") }.msg.substringAfter(' '))
        assertEquals("B", logged.getString("answer"))

        // The teacher closes the game: it leaves the screen
        teacherSetsGame(FsmField.FieldStatus.GameOff)
        // Once the game is off, the container is GONE and its child has been removed.
        waitFor("the game closed") { game.visibility == View.GONE && game.childCount == 0 }
    }

    @Test
    fun aGameTheServerDoesNotKnowEndsInTheLoadTimeout() {
        // The load's timeout runs on the computation scheduler: a test clock moves it
        val fragment = openHost("7603")
        // The clock is installed only after openHost, so only work scheduled from the game-on
        // onward runs on it.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            // With this app id the game never finishes loading in this test, so only the timeout
            // can end it.
            teacherSetsGame(FsmField.FieldStatus.GameOn, "tt_no_such_game")
            val game = fragment.requireView().findViewById<FrameLayout>(R.id.game_container)
            // An alpha of 0 means the game is loading: the container is in place but hidden.
            waitFor("the game loading") { game.alpha == 0f }
            // Moves the virtual clock by the configured timeout, read as seconds. A timeout of 10,
            // for example, advances 10 s, which is enough to fire a timer started at the game-on.
            clock.advanceTimeBy(SettingsManager.getInstance().classGameSettings().getTimeout(), TimeUnit.SECONDS)
            waitFor("the load timed out") { game.visibility == View.GONE }
            assertEquals(0, game.childCount)
            // Child 1 of loadingViewContainer is the timeout picture. It must be shown while the
            // game container is empty.
            assertEquals(View.VISIBLE, fragment.loadingViewContainer.getChildAt(1).visibility)
        } finally {
            // Runs even when an assertion fails, so later tests get the default computation
            // scheduler back.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun theLoadTimeoutShowsOnTheGameViewMadeAgain() {
        val fragment = openOnScreen("7604")
        val host = screen.get()
        // The game's view is made again, as when the classroom screen comes back from the back stack
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()

        val clock = TestScheduler()
        // The clock goes in after the view has been made again and before the game is turned on.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            teacherStartsGame("tt_no_such_game")
            val game = fragment.requireView().findViewById<FrameLayout>(R.id.game_container)
            waitFor("the game loading") { game.alpha == 0f }
            clock.advanceTimeBy(SettingsManager.getInstance().classGameSettings().getTimeout(), TimeUnit.SECONDS)
            waitFor("the load timed out") { game.visibility == View.GONE }
            // The timeout picture shows on the view that is on the screen
            val loading = fragment.requireView().findViewById<FrameLayout>(R.id.game_loading_container)
            assertEquals(View.VISIBLE, loading.getChildAt(1).visibility)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
