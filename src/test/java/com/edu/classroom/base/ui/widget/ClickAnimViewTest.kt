/*
 * Checks the press feedback of ClickAnimImageView and ClickAnimFrameLayout. A clickable view must
 * shrink to 0.9 on ACTION_DOWN and return to 1 on ACTION_UP, while a disabled view must keep its
 * size.
 */
package com.edu.classroom.base.ui.widget

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClickAnimViewTest {

    /**
     * Sends one touch event at (0,0), using the current uptime for both the down time and the
     * event time.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 0f, 0f, 0))
        // Idling the main looper for 400 ms lets any scale animation posted there run to its end
        // before the test reads scaleX and scaleY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun bothClickAnimViewsShrinkWhilePressedAndSpringBackWhenReleased() {
        val context = RuntimeEnvironment.getApplication()
        for (view in listOf(ClickAnimImageView(context), ClickAnimFrameLayout(context))) {
            // The views are made clickable first, since the shrink is expected on a clickable
            // view.
            view.isClickable = true
            touch(view, MotionEvent.ACTION_DOWN)
            assertEquals(0.9f, view.scaleX, 0.001f)
            assertEquals(0.9f, view.scaleY, 0.001f)
            touch(view, MotionEvent.ACTION_UP)
            // Only scaleX is checked after release; scaleY is checked only while pressed.
            assertEquals(1f, view.scaleX, 0.001f)
        }
    }

    @Test
    fun aDisabledViewKeepsItsSize() {
        // Disabled and never made clickable, the view must stay at scale 1 after ACTION_DOWN.
        val view = ClickAnimImageView(RuntimeEnvironment.getApplication()).apply { isEnabled = false }
        touch(view, MotionEvent.ACTION_DOWN)
        assertEquals(1f, view.scaleX, 0.001f)
    }
}
