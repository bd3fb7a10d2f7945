/*
 * Drives the class-mode PK panel in Robolectric against stub servers, once for a playback and once
 * for a live lesson. In both tests PKManagerImpl learns the class mode from the room's extra
 * config. A playback or live PK manager is then built on it and entered with the student's group
 * g1 through the collected room controllers. PKFragment, injected through Host with a
 * PkPanelViewModel, reacts to the compete fields that the tests push as fsm updates. The playback
 * test reads team names and wins from the match animation's text delegate, and the live test reads
 * the board's lines and follows a team_round push.
 */
package com.edu.classroom.pk

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.classmode.LivePkManager
import com.edu.classroom.pk.core.classmode.PlaybackPkManager
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.pk.ui.injector.PKFragmentInjector
import com.edu.classroom.pk.ui.view.PKFragment
import com.edu.classroom.pk.ui.viewmodel.PkPanelViewModel
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.CompetitionMode
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.Group
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.pk.CompeteData
import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamRound
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PKFragmentTest {
    /** Stands where the playback classroom hosts the PK panel and injects it. */
    class Host : FragmentActivity(), PKFragmentInjector, PlaybackListenerRegistry {
        /**
         * Set by each test before the fragment is added; until then the lateinit function is
         * unset.
         */
        lateinit var viewModel: () -> PkPanelViewModel
        /**
         * Playback by default; the live test switches it to Live before the fragment is injected.
         */
        var scene = Scene.Playback

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: PKFragment) {
            fragment.scene = scene
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            // The host itself serves as the play status handler; its add and remove listener calls
            // do nothing.
            fragment.playStatusHandler = this
            // An event sink that drops every event.
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
        }

        override fun addListener(listener: PlaybackListener2) {}
        override fun removeListener(listener: PlaybackListener2) {}
    }

    /**
     * A stub room entered as the test class is built and left in tearDown.
     */
    private val room = ToolsRoom("7141", emptyMap(), emptyMap()).enter()
    /**
     * Room listeners and controllers registered through roomContext are kept so the tests can call
     * their onEnterRoom themselves.
     */
    private val roomListeners = CopyOnWriteArrayList<RoomListener>()
    private val controllers = CopyOnWriteArrayList<RoomController>()

    private val roomContext = object : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) { roomListeners.add(listener) }
        override fun addLifecycleObserver(controller: RoomController) { controllers.add(controller) }
    }

    @After
    fun tearDown() = room.leave()

    /**
     * Pushes a DuringTeaching fsm with the given seq_id whose compete field is on and carries the
     * encoded data.
     */
    private fun compete(seq: Long, data: CompeteData) = ClassroomApi.updateFsm(room.roomId,
        Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq)
            .compete(FsmField.Builder().status(FsmField.FieldStatus.CompeteOn).data(data.encodeByteString()).build()).build())

    @Test
    fun theSignRoundOfAPlaybackShowsBothTeamsWithTheirWins() {
        // One sign round r1 in class mode: g1 with 2 wins and g2 with 1. The expected texts below
        // contain these win counts, not the game points 3 and 5.
        ToolsApi.teamRounds[room.roomId] = listOf(TeamRound.Builder().round_id("r1").round_index(1).round_type(RoundType.RoundTypeSign)
            .competition_mode(CompetitionMode.CompetitionModeClass)
            .group_list(listOf(
                CompeteGroup.Builder().group_id("g1").group_name("一班").win_cnt(2).game_point(3).build(),
                CompeteGroup.Builder().group_id("g2").group_name("二班").win_cnt(1).game_point(5).build()
            )).build())
        val data = PKManagerImpl(room.dispatcher, room.fsm, roomContext)
        val extra = """{"competition_config":{"compete_switch":true,"competition_mode":${CompetitionMode.CompetitionModeClass.value}}}"""
        // Calling onEnterRoom on the registered listeners feeds the extra to the manager; the wait
        // holds until its mode reads Class.
        roomListeners.forEach { it.onEnterRoom(Result.success(RoomInfo.Builder().room_id(room.roomId).extra(extra).build())) }
        ClassroomTestEnv.waitFor { data.enableMode.value == PKEnableMode.Class }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Built after the activity, because the playback manager takes the host as one of its
        // arguments.
        val pk = PlaybackPkManager(room.roomId, host, data, PkRepositoryImpl(), roomContext)
        // The manager registered itself as a room controller; entering it with user group g1 makes
        // that the student's team.
        controllers.forEach {
            it.onEnterRoom(object : RoomBaseInfo {
                override val roomInfo: RoomInfo = RoomInfo.Builder().room_id(room.roomId).build()
                override val userInfo = RoomUserBaseInfo.Builder().group(Group.Builder().group_id("g1").group_name("一班").build()).build()
            }).blockingAwait()
        }
        host.viewModel = { PkPanelViewModel(room.roomId, pk, QuizControllerImpl()) }
        val fragment = PKFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // the first round state loads the lesson's rounds; the next one, at the playback's start, shows the match
        compete(2L, CompeteData.Builder().round_id("r0").round_type(RoundType.RoundTypeSign).competition_mode(CompetitionMode.CompetitionModeClass).build())
        // About half a second of idling the main looper with short sleeps lets the first compete
        // update settle before the second one comes.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Seq 3 carries round r1, the round the stub tools server holds.
        compete(3L, CompeteData.Builder().round_id("r1").round_type(RoundType.RoundTypeSign).competition_mode(CompetitionMode.CompetitionModeClass).build())

        val match = fragment.requireView().findViewById<View>(R.id.pkMatchView)
        ClassroomTestEnv.waitFor { match.visibility == View.VISIBLE }
        val lottie = match.findViewById<LottieAnimationView>(R.id.pkMatchLottie)
        // Waits until the Lottie drawable has a text delegate; the as? cast yields null while the
        // drawable is absent or of another type.
        ClassroomTestEnv.waitFor { (lottie.drawable as? LottieDrawable)?.textDelegate != null }
        val texts = (lottie.drawable as LottieDrawable).textDelegate!!
        // getTextInternal returns the text set for a layer's placeholder; one pair of placeholders
        // takes g1's name and wins, the other pair takes g2's.
        assertEquals("一班", texts.getTextInternal("小班1班"))
        assertEquals("2胜", texts.getTextInternal("5右"))
        assertEquals("二班", texts.getTextInternal("大班7班"))
        assertEquals("1胜", texts.getTextInternal("5左"))
        pk.release()
        data.release()
    }

    @Test
    fun aLiveClassRoundShowsBothTeamsOnTheBoardAndFollowsTheirScores() {
        // A quiz round r2 in class mode with g1 listed first; only the two scores vary between
        // calls.
        fun round(mine: Int, rival: Int) = TeamRound.Builder().round_id("r2").round_index(2).round_type(RoundType.RoundTypeQuiz)
            .competition_mode(CompetitionMode.CompetitionModeClass)
            .group_list(listOf(
                CompeteGroup.Builder().group_id("g1").group_name("一班").round_score(mine).build(),
                CompeteGroup.Builder().group_id("g2").group_name("二班").round_score(rival).build()
            )).build()
        // Starting scores are 3 for g1 and 5 for g2.
        ToolsApi.teamRounds[room.roomId] = listOf(round(3, 5))
        val data = PKManagerImpl(room.dispatcher, room.fsm, roomContext)
        val extra = """{"competition_config":{"compete_switch":true,"competition_mode":${CompetitionMode.CompetitionModeClass.value}}}"""
        roomListeners.forEach { it.onEnterRoom(Result.success(RoomInfo.Builder().room_id(room.roomId).extra(extra).build())) }
        ClassroomTestEnv.waitFor { data.enableMode.value == PKEnableMode.Class }
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.scene = Scene.Live }
        // The live manager takes no host; the scene was set to Live above, so the fragment is
        // injected for a live lesson.
        val pk = LivePkManager(room.roomId, data, PkRepositoryImpl(), roomContext)
        controllers.forEach {
            it.onEnterRoom(object : RoomBaseInfo {
                override val roomInfo: RoomInfo = RoomInfo.Builder().room_id(room.roomId).build()
                override val userInfo = RoomUserBaseInfo.Builder().group(Group.Builder().group_id("g1").group_name("一班").build()).build()
            }).blockingAwait()
        }
        host.viewModel = { PkPanelViewModel(room.roomId, pk, QuizControllerImpl()) }
        val fragment = PKFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // the teacher starts a quiz round of the class: the board shows the student's team first
        compete(2L, CompeteData.Builder().round_id("r2").round_type(RoundType.RoundTypeQuiz).competition_mode(CompetitionMode.CompetitionModeClass).build())
        val board = fragment.requireView().findViewById<ViewGroup>(R.id.pkBoard)
        // Reads the text of the board's i-th child, which the test expects to be a TextView.
        fun line(i: Int) = (board.getChildAt(i) as TextView).text.toString()
        // Waits until the board shows and its first line is filled.
        ClassroomTestEnv.waitFor { board.visibility == View.VISIBLE && line(0).isNotEmpty() }
        // The student's team g1 comes first with 3, the rival g2 next with 5.
        assertEquals("一班 3", line(0))
        assertEquals("二班 5", line(1))

        // the team's answers raise its score
        ClassroomApi.push(room.roomId, "team_round", round(8, 5))
        ClassroomTestEnv.waitFor { line(0) == "一班 8" }
        // Only the student's line changes; the rival's line is the same as before the push.
        assertEquals("二班 5", line(1))
        pk.release()
        data.release()
    }
}
