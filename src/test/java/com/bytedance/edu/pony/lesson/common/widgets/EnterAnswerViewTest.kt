/*
 * Drives EnterAnswerView's enter animation on Robolectric's paused main looper. It checks the
 * background's alpha part-way through and at the end. It also checks that the end callback runs
 * once after startAnimation and never after stopAnimations.
 */
package com.bytedance.edu.pony.lesson.common.widgets

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.ImageView
import com.edu.daliai.middle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnterAnswerViewTest {

    @Test
    fun enterAnimationPlaysOnceAndCallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EnterAnswerView(activity)
        activity.setContentView(view)
        val background = view.findViewById<ImageView>(R.id.qa_iv_enter_background)!!
        var ended = 0
        view.startAnimation { ended++ }
        val looper = shadowOf(Looper.getMainLooper())
        // 500 ms into the animation the background is expected at alpha 0.6, within 0.01.
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(0.6f, background.alpha, 0.01f)
        // Thirty rounds move the looper on 100 ms each, 3000 ms past the first 500, while the 20
        // ms sleeps let wall-clock time pass too. The counter then shows the callback ran exactly
        // once, not once per round.
        repeat(30) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
        assertEquals(1, ended)
        // the background fades back out after 1800 ms
        assertEquals(0f, background.alpha, 0.01f)
    }

    @Test
    fun stoppedAnimationNeverCallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EnterAnswerView(activity)
        activity.setContentView(view)
        var ended = false
        view.startAnimation { ended = true }
        // Stopped straight after starting, before the looper has run any of the animation.
        view.stopAnimations()
        repeat(30) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertFalse(ended)
    }
}
