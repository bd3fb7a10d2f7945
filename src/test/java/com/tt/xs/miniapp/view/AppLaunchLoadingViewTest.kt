/*
 * Checks, under Robolectric, that the launch loading view built for a mini app context shows the
 * app name set in that context's AppInfoEntity. The view becomes the content of a started
 * Activity, the main looper is drained, and then the name TextView is found by its resource id and
 * read.
 */
package com.tt.xs.miniapp.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import com.edu.daliai.middle.ResourceIds
import com.tt.xs.miniapp.MiniAppContext
import com.tt.xs.miniapphost.entity.AppInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLaunchLoadingViewTest {
    @Test
    fun theLoadingScreenShowsTheGamesNameOnceLaidOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = MiniAppContext()
        game.setAppInfo(AppInfoEntity().apply { appName = "Tanks" })

        activity.setContentView(AppLaunchLoadingView(activity, game))
        // Runs every task queued on the main looper, so any work the view posts after it is
        // attached has finished before the name is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Tanks", activity.findViewById<TextView>(ResourceIds.id.xs_microapp_m_app_name_tv).text.toString())
    }
}
