/*
 * Tests StopwatchManager's data channel directly, without a screen. A teacher's "stopwatch" FSM
 * update comes out of the channel as StopwatchData with its state, id, duration and corner points.
 * Switching the field off yields an off item with an empty id. Leaving the room closes the
 * channel.
 */
package com.edu.classroom.tools

import android.app.Application
import com.edu.classroom.tools.stopwatch.StopwatchData
import com.edu.classroom.tools.stopwatch.StopwatchManager
import com.edu.classroom.tools.stopwatch.StopwatchPoint
import com.edu.classroom.tools.stopwatch.StopwatchState
import com.edu.classroom.tools.stopwatch.fsm.StopwatchFsmFieldDecoder
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StopwatchTest {
    private val room = ToolsRoom("7102", emptyMap(), mapOf("stopwatch" to StopwatchFsmFieldDecoder())).enter()
    /**
     * Built for each test instance on the room's FSM; it must enter the room before updates reach
     * its channel.
     */
    private val manager = StopwatchManager(room.fsm)

    @After
    fun tearDown() = room.leave()

    private fun teacherSets(field: FsmField, seq: Long) =
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).stopwatch(field).build())

    /**
     * Polls the channel without suspending. Each round first runs the main looper's pending work,
     * so the FSM's delivery can happen, then tries to receive, and sleeps 20 ms between empty
     * rounds.
     */
    private fun next(): StopwatchData = runBlocking {
        withTimeout(5000) {
            var data: StopwatchData? = null
            while (data == null) {
                shadowIdle()
                data = manager.getDataChannel().tryReceive().getOrNull()
                if (data == null) Thread.sleep(20)
            }
            data
        }
    }

    /**
     * Runs whatever is queued on Robolectric's main looper without moving its clock forward.
     */
    private fun shadowIdle() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun startedStopwatchArrivesWithItsTimeAndPlaceAndStopsWhenTurnedOff() {
        manager.onEnterRoom(room.room).blockingAwait()
        // z is set to 1 here, and the corner check below expects it to come back as a
        // StopwatchPoint with z 1.
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(1).build() }
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(1000L).duration_second(60L)
            .position(Position.Builder().top_left(point(100, 200)).bottom_right(point(900, 1000)).build()).build()
        teacherSets(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).data(data.encodeByteString()).build(), 2L)

        val on = next()
        assertEquals(StopwatchState.STOPWATCH_STATE_ON, on.state)
        assertEquals("s1", on.id)
        assertEquals(60L, on.duration)
        // The top-left point comes back with x, y and z unchanged: (100, 200, 1).
        assertEquals(StopwatchPoint(100, 200, 1), on.topLeft)
        assertEquals(900, on.bottomRight.posX)

        teacherSets(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOff).data(ByteString.EMPTY).build(), 3L)
        val off = next()
        assertEquals(StopwatchState.STOPWATCH_STATE_OFF, off.state)
        // An off update carries empty data, and the manager reports an empty id for it.
        assertEquals("", off.id)

        // Leaving the room closes the channel the screen reads
        manager.onExitRoom().blockingAwait()
        // After onExitRoom, receiving from the channel is closed, so a reader of it stops.
        assertTrue(manager.getDataChannel().isClosedForReceive)
    }
}
