/*
 * Checks that on a replay the stopwatch follows the player's progress rather than the wall clock.
 * The host supplies a Player that only collects listeners and a Room that only collects the
 * controllers added to it. The view model is built on the stopwatch manager, that room and that
 * player. The test enters every collected controller with a PlaybackRoomInfo whose teacher video
 * starts at a known lesson time, then drives the player's listeners with start, progress and pause
 * events and reads the dial's text.
 */
package com.edu.classroom.tools

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.fsm.StopwatchFsmFieldDecoder
import com.edu.classroom.tools.stopwatch.playback.PlaybackStopwatchFragment
import com.edu.classroom.tools.stopwatch.playback.inject.PlaybackStopwatchInjector
import com.edu.classroom.tools.stopwatch.playback.viewmodel.PlaybackStopwatchViewModel
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.VideoInfo
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackStopwatchFragmentTest {
    /** The replay's player: it tells its listeners what the video engine reports. */
    class Player : ClassroomPlayer {
        /**
         * Kept so the test can call the listeners itself; no playback engine ever reports to them.
         */
        val listeners = mutableListOf<PlaybackListener>()
        override var playbackRate = 1f
        override fun addListener(listener: PlaybackListener) { listeners.add(listener) }
        override fun removeListener(listener: PlaybackListener) { listeners.remove(listener) }
        override fun play() {}
        override fun pause() {}
        override fun release() {}
        override fun seekTo(position: Int) {}
        override fun setSpeed(speed: Float) {}
        override fun setTeacherStreamEnabled(enabled: Boolean) {}
        override fun load(video: PlaybackCallback, retryCount: Int, position: Int) {}
        /**
         * Like the other controls, this does nothing and returns null; the test exercises only the
         * listener side.
         */
        override fun syncSeek(teacher: PlaybackCallback, students: List<PlaybackCallback>, others: List<PlaybackCallback>, position: Int): Completable? = null
    }

    /** The entered replay: it hands its room info to the controllers added to it. */
    class Room : RoomContext {
        val controllers = mutableListOf<RoomController>()
        /**
         * Each call hands out a new, empty LiveData.
         */
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        /**
         * The only method that records anything. If no controller is added here, the loop that
         * enters the replay does nothing and the stopwatch never learns the video's start.
         */
        override fun addLifecycleObserver(controller: RoomController) { controllers.add(controller) }
    }

    /** Stands where the playback classroom screen hosts the stopwatch and injects it. */
    class Host : FragmentActivity(), PlaybackStopwatchInjector {
        lateinit var manager: StopwatchManager
        /**
         * Created with the activity; these same instances reach the view model through inject.
         */
        val player = Player()
        val room = Room()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: PlaybackStopwatchFragment) {
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { PlaybackStopwatchViewModel(manager, room, player) })
        }
    }

    private val tools = ToolsRoom("7105", emptyMap(), mapOf("stopwatch" to StopwatchFsmFieldDecoder())).enter()

    @After
    fun tearDown() = tools.leave()

    @Test
    fun theReplaysStopwatchRunsOnTheReplayClockAndHoldsWhileItPauses() {
        val manager = StopwatchManager(tools.fsm)
        manager.onEnterRoom(tools.room).blockingAwait()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = PlaybackStopwatchFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        // The teacher's video starts at lesson time 1,000,000 ms; the replay plays 12.5 s into it
        val videoStart = 1_000_000L
        // Run only after the fragment is added, so any controller added while the fragment was set
        // up is in the list.
        host.room.controllers.forEach {
            it.onEnterRoom(PlaybackRoomInfo(RoomInfo.Builder().build(), VideoInfo.Builder().start_time(videoStart).build(), emptyList(),
                emptyList(), "", null, ChatPlayback("", emptyList()), 0, emptyList(), null)).blockingAwait()
        }
        // Each listener hears that play started and that the replay is 12,500 ms into the
        // teacher's video, that is, lesson time 1,012,500 ms.
        host.player.listeners.forEach { it.onPlayStart(); it.onPlayProgress(12_500) }

        // The stopwatch the teacher started at 10 s, for a minute
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        // Begun at lesson time 1,010,000 ms, 2.5 s before the replay's position, so 57.5 s are
        // left and the dial shows "0:58", the same as the live case.
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(videoStart + 10_000).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        ClassroomApi.updateFsm(tools.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).stopwatch(
            FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).data(data.encodeByteString()).build()).build())
        ClassroomTestEnv.waitFor { fragment.stopwatch != null }
        val dial = fragment.stopwatch!!
        assertEquals("0:58", dial.timeText())

        // Paused, the stopwatch holds; played on, it follows the replay's progress
        host.player.listeners.forEach { it.onPlayPause() }
        // The main looper's clock advances 3 s while paused; the text must not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("0:58", dial.timeText())
        // 13,600 ms is 3.6 s after the stopwatch began, leaving 56.4 s, which matches the expected
        // "0:57" when a partial second counts as whole.
        host.player.listeners.forEach { it.onPlayStart(); it.onPlayProgress(13_600) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Reaching "0:57" rather than "0:56" after the extra 1.1 s of looper time agrees with the
        // dial being driven by the reported progress.
        assertEquals("0:57", dial.timeText())
    }
}
