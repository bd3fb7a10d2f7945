/*
 * Checks that the shared KeyboardDialog stays up while its Activity pauses, stops, restarts and
 * resumes: its stop callback is never run and getInstance still returns the dialog on screen. The
 * layout and the stop callback are set on KeyboardDialog itself before getInstance and show. The
 * test ends by destroying the Activity and calling reset, because that static state outlives a
 * single test.
 */
package com.tt.xs.miniapp.view.dialog

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.tt.xs.miniapp.view.keyboard.KeyboardLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardDialogTest {
    @Test
    fun theKeyboardStaysShownWhileTheGameGoesToTheBackgroundAndBack() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        KeyboardDialog.setKeyboardLayout(KeyboardLayout(activity))
        var hidden = 0
        // Counts each call of the stop callback, so a hide during the background round trip would
        // leave the count above zero.
        KeyboardDialog.setStopCallback { hidden++ }
        val dialog = KeyboardDialog.getInstance()
        dialog.show(activity.fragmentManager, "keyboard")
        // show only queues a fragment transaction; running it now attaches the dialog before the
        // Activity's lifecycle is moved.
        activity.fragmentManager.executePendingTransactions()

        controller.pause().stop()
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing was hidden, and the next show goes to the dialog still on screen.
        assertEquals(0, hidden)
        assertSame(dialog, KeyboardDialog.getInstance())

        // Destroys the Activity and drains the looper, so the dialog's teardown has run before
        // reset clears the shared state.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        KeyboardDialog.reset()
    }
}
