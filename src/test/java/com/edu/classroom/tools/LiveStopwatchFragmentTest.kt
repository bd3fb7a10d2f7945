package com.edu.classroom.tools

import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.fsm.StopwatchFsmFieldDecoder
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import com.edu.classroom.tools.stopwatch.live.injection.LiveStopwatchFragmentInjector
import com.edu.classroom.tools.stopwatch.live.viewmodel.LiveStopwatchViewModel
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveStopwatchFragmentTest {
    /** Stands where the live classroom screen hosts the stopwatch and injects it. */
    class Host : FragmentActivity(), LiveStopwatchFragmentInjector {
        /**
         * Set right after the activity is set up and before the fragment is added; the lazy
         * factory reads it only when the fragment asks for its view model.
         */
        lateinit var manager: StopwatchManager

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: LiveStopwatchFragment) {
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { LiveStopwatchViewModel(manager) })
        }
    }

    private val room = ToolsRoom("7104", emptyMap(), mapOf("stopwatch" to StopwatchFsmFieldDecoder())).enter()

    @After
    fun tearDown() = room.leave()

    /**
     * Each update marks the room as during teaching and carries the given seq id; the tests pass
     * 2, then 3, then 4.
     */
    private fun teacherSets(field: FsmField, seq: Long) =
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).stopwatch(field).build())

    @Test
    fun teachersStopwatchShowsItsTimeLeftWhereItWasPlacedAndGoesWhenStopped() {
        val manager = StopwatchManager(room.fsm)
        // Awaited so the manager has entered the room before the fragment is shown and before the
        // teacher's first update.
        manager.onEnterRoom(room.room).blockingAwait()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = LiveStopwatchFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        // Begun 2500 ms ago for 60 s, so about 57.5 s are left; the expected "0:58" means a
        // partial second is shown as a whole one.
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(NtpClock.now() - 2500).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        // The position travels encoded inside the field's data bytes, with StopwatchOn as the
        // field's status.
        teacherSets(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).data(data.encodeByteString()).build(), 2L)

        ClassroomTestEnv.waitFor { fragment.stopwatch != null }
        val dial = fragment.stopwatch!!
        assertEquals("0:58", dial.timeText())
        val root = fragment.requireView().findViewById<FrameLayout>(R.id.root_view)
        // The dial is added straight under root_view, which is why its margins and width are read
        // as FrameLayout params.
        assertEquals(root, dial.parent)
        // The top-left x of 1000 is a tenth of the scale, so the start margin is 10% of the root's
        // width; with a 1080 px root that is 108.
        assertEquals((root.width * 0.1f).toInt(), (dial.layoutParams as FrameLayout.LayoutParams).marginStart)

        // Switching off sends StopwatchOff with empty data and a later seq id.
        teacherSets(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOff).data(ByteString.EMPTY).build(), 3L)
        ClassroomTestEnv.waitFor { fragment.stopwatch == null }
        // The dial must be detached from its parent, not only hidden.
        assertNull(dial.parent)
    }

    @Test
    fun aStopwatchMovedAwayAndBackTakesItsFirstSizeAgain() {
        val manager = StopwatchManager(room.fsm)
        manager.onEnterRoom(room.room).blockingAwait()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = LiveStopwatchFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        // Fixed once, so every update below describes the same running stopwatch and only its
        // corner changes.
        val begin = NtpClock.now() - 2500
        // The same stopwatch, its bottom right corner where the teacher drags it.
        val placed = { corner: Int ->
            val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(begin).duration_second(60L)
                .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(corner, corner)).build()).build()
            FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).data(data.encodeByteString()).build()
        }
        teacherSets(placed(3000), 2L)
        ClassroomTestEnv.waitFor { fragment.stopwatch != null }
        val dial = fragment.stopwatch!!
        val root = fragment.requireView().findViewById<FrameLayout>(R.id.root_view)
        val width = { (dial.layoutParams as FrameLayout.LayoutParams).width }
        // Guards against an unmeasured root, where 0 × 0.2 = 0 would let the width check pass
        // trivially.
        assertTrue(root.width > 0)
        // The width is (3000 − 1000) / 10000 = 0.2 of the root's width.
        assertEquals((root.width * 0.2f).toInt(), width())

        teacherSets(placed(5000), 3L)
        // Moving the corner to 5000 gives (5000 − 1000) / 10000 = 0.4 of the root's width.
        ClassroomTestEnv.waitFor { width() == (root.width * 0.4f).toInt() }
        // Dragged back to where it began, it takes its first size again.
        teacherSets(placed(3000), 4L)
        // Back at 3000, the width returns to 0.2 of the root, so the size is worked out from each
        // update's corners.
        ClassroomTestEnv.waitFor { width() == (root.width * 0.2f).toInt() }
    }
}
