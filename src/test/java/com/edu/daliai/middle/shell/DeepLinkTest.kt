/*
 * Drives links and routes through the shell. openLink resolves a browsable VIEW intent against the
 * manifest, runs SchemeActivity until it finishes and returns the next activity the application
 * started. With consent stored, a link reaches its route and its query parameters arrive as
 * extras; without consent, the launcher is started instead. The last test installs a forced-update
 * double and checks that SmartRouter refuses the lesson route but still opens the main route.
 */
package com.edu.daliai.middle.shell

import android.content.Intent
import android.net.Uri
import com.bytedance.eai.pass.launch.app.activity.SchemeActivity
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    /**
     * Preconditions: the intent must resolve (the !! on resolveActivity fails otherwise) and
     * SchemeActivity must finish itself during setup. It returns null when nothing was started;
     * callers apply !!, so a missing start fails there.
     */
    private fun openLink(uri: String): Intent? {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest's intent filter is what reaches SchemeActivity.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(SchemeActivity::class.java.name, info.name)
        // setup() takes the activity through create, start and resume before the finishing check.
        val activity = Robolectric.buildActivity(SchemeActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun linkOpensTheRoutesActivity() {
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        // The from query parameter is expected back as a string extra with the same name and
        // value.
        val started = openLink("snssdkYOUR_APP_ID://app/main?from=push")!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("push", started.getStringExtra("from"))
    }

    @Test
    fun linkBeforeConsentLaunchesTheAppInstead() {
        // No consent is stored here because tearDown clears the preferences, so a launcher intent
        // for MainActivity is expected rather than the route.
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val started = openLink("snssdkYOUR_APP_ID://app/main")!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER))
    }

    @Test
    fun forcedUpdateBlocksLessonsOnly() {
        val update = ShellTestDoubles.Update(forced = true)
        ShellTestDoubles.install(UpdateCheckProvider::class.java, update)
        val app = RuntimeEnvironment.getApplication()

        // open() returns false here: the forced double blocks the lesson route, counts exactly one
        // dialog, and no activity is started.
        assertFalse(SmartRouter.buildRoute(app, "//course/lesson").open())
        assertEquals(1, update.dialogsShown)
        assertNull(shadowOf(app).nextStartedActivity)

        // The double is still forced, yet the main route opens and starts MainActivity.
        assertTrue(SmartRouter.buildRoute(app, "//app/main").open())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
