/*
 * Drives TouchSeekController by dispatching MotionEvents to a plain View it is bound to. The
 * provider reports progress 100000 of a 600000 maximum, and the callback records each start, seek
 * and end as a string in events, so each test compares the recorded sequence.
 */
package com.edu.classroom.teach.gesture

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The playback masks' drag-to-seek: a horizontal drag moves by a fifth of max per screen width, clamped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TouchSeekControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Screen width in pixels sets the seek scale: a drag across the full width moves 120000, a
     * fifth of 600000.
     */
    private val width = context.resources.displayMetrics.widthPixels
    private val events = mutableListOf<String>()
    private val view = View(context)
    /**
     * Read through getProgress when a drag starts; JUnit builds a new instance per test, so it
     * starts at 100000 each time.
     */
    private var progress = 100_000

    private fun bind() = TouchSeekController(context).also {
        it.bind(view, object : ProgressProvider {
            override fun getProgress() = progress
            override fun getMaxProgress() = 600_000
        }, object : SeekCallback {
            override fun onSeekStart(progress: Int) { events += "start $progress" }
            override fun onSeekProgress(progress: Int, delta: Int, totalMs: Int) { events += "seek $progress" }
            override fun onSeekEnd(progress: Int) { events += "end $progress" }
            override fun onDoubleTap() {}
            override fun onSingleTap() {}
        })
    }

    /**
     * Each event uses a fresh uptime as both down and event time, and is recycled after dispatch
     * because obtain takes it from a shared pool.
     */
    private fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun horizontalDragSeeksByAFifthOfMaxPerScreenWidth() {
        bind()
        // Trace: the move adds 60000 to the starting 100000, giving 160000, and the up event
        // reports that same value as the end.
        touch(MotionEvent.ACTION_DOWN, 10f, 100f)
        touch(MotionEvent.ACTION_MOVE, 10f + width / 2f, 100f)
        touch(MotionEvent.ACTION_UP, 10f + width / 2f, 100f)
        // Half a screen width is a tenth of 600000.
        assertEquals(listOf("start 100000", "seek 160000", "end 160000"), events)
    }

    @Test
    fun dragPastTheStartHoldsAtZero() {
        bind()
        touch(MotionEvent.ACTION_DOWN, width.toFloat(), 100f)
        touch(MotionEvent.ACTION_MOVE, 0f, 100f)
        touch(MotionEvent.ACTION_UP, 0f, 100f)
        // Dragging a full width to the left from 100000 asks for 100000 − 120000 = −20000, which
        // is clamped to 0.
        assertEquals("end 0", events.last())
    }

    @Test
    fun verticalDragIsNotASeek() {
        bind()
        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        // The first move is 10 px across and 290 px down, so the gesture counts as vertical; the
        // later 380 px sideways move is then expected to start no seek.
        touch(MotionEvent.ACTION_MOVE, 20f, 300f)
        touch(MotionEvent.ACTION_MOVE, 400f, 300f)
        touch(MotionEvent.ACTION_UP, 400f, 300f)
        assertTrue(events.isEmpty())
    }
}
