/*
 * Runs MainActivity through Robolectric with account, study and mine doubles, and checks the
 * privacy consent dialog it shows first. Each test launches the screen, settles the main looper,
 * then clicks a button in the only dialog fragment. Agreeing stores the flag, runs the gated
 * launch tasks, and then either shows the tabbed MainFragment or asks the account double for
 * login. Declining finishes the activity and leaves the flag unset. controller keeps the last
 * launched activity so a test can recreate it, and tearDown clears doubles and preferences between
 * tests.
 */
package com.edu.daliai.middle.shell

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.R
import com.edu.daliai.middle.businessapi.launch.AppLaunchTracker
import com.edu.daliai.middle.businessapi.mine.IMineContainerDepend
import com.edu.daliai.middle.businessapi.study.IStudyContainerDepend
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.main.ETabHost
import com.edu.daliai.middle.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    /**
     * Assigned by each launch call; the restore test recreates the activity through it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The doubles are installed before the activity is built, so its creation finds them. The
     * account double is returned so a test can read its loginAsked counter.
     */
    private fun launch(loggedIn: Boolean): Pair<MainActivity, ShellTestDoubles.Account> {
        val account = ShellTestDoubles.Account(loggedIn)
        ShellTestDoubles.install(AccountService::class.java, account)
        ShellTestDoubles.install(IStudyContainerDepend::class.java, ShellTestDoubles.Study())
        ShellTestDoubles.install(IMineContainerDepend::class.java, ShellTestDoubles.Mine())
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return controller.get() to account
    }

    /** Runs the main thread's tasks, the delayed ones and those they post. */
    private fun settle() = repeat(3) { ShadowLooper.runUiThreadTasksIncludingDelayedTasks() }

    /**
     * single() fails when there is no dialog fragment or more than one, so every caller also
     * asserts that exactly one dialog is present.
     */
    private fun privacyDialog(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

    @Test
    fun agreeRunsTheDeferredStartupThenShowsTheTabsWhenLoggedIn() {
        val (activity, _) = launch(loggedIn = true)
        val dialog = privacyDialog(activity)
        // The activity is up, but the gated startup has not run before agreement.
        assertFalse(legalStartupRan(activity.application))

        dialog.requireView().findViewById<TextView>(R.id.okBtnTextView)!!.performClick()
        settle()

        assertTrue(LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false))
        assertTrue(legalStartupRan(activity.application))
        val main = activity.supportFragmentManager.findFragmentByTag("main")
        assertTrue(main is MainFragment)
        val tabHost = main!!.requireView().findViewById<ETabHost>(R.id.tab_host)!!
        // Two tabs, one per container double. The first tab's title must equal the Study double's
        // tab name, and the study tag must be selected.
        assertEquals(2, tabHost.childCount)
        assertEquals("学习", tabHost.getChildAt(0).findViewById<TextView>(R.id.tab_indicator_title)!!.text)
        assertEquals("study", tabHost.currentTabTag)
    }

    @Test
    fun launchTrackerCountsTheStartedMainScreen() {
        // Compared with the value read before launch rather than a fixed number, so earlier
        // launches do not change the result.
        val before = AppLaunchTracker.startedCount
        launch(loggedIn = true)
        assertEquals(before + 1, AppLaunchTracker.startedCount)
    }

    @Test
    fun agreeOnTheDialogRestoredWithTheScreenStillShowsTheTabs() {
        launch(loggedIn = true)
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog. Clicking the restored dialog must still lead to the main fragment.
        val activity = controller.recreate().get()
        settle()
        privacyDialog(activity).requireView().findViewById<TextView>(R.id.okBtnTextView)!!.performClick()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main") is MainFragment)
    }

    @Test
    fun loggedOutGoesToLoginAfterAgree() {
        val (activity, account) = launch(loggedIn = false)
        privacyDialog(activity).requireView().findViewById<TextView>(R.id.okBtnTextView)!!.performClick()
        settle()

        // Exactly one login request, and no main fragment is added for a logged-out user.
        assertEquals(1, account.loginAsked)
        assertNull(activity.supportFragmentManager.findFragmentByTag("main"))
    }

    @Test
    fun disagreeClosesTheAppWithoutStarting() {
        val (activity, _) = launch(loggedIn = true)
        privacyDialog(activity).requireView().findViewById<TextView>(R.id.cancelBtnTextView)!!.performClick()
        settle()

        // Cancel finishes the activity, stores no flag and runs none of the gated tasks.
        assertTrue(activity.isFinishing)
        assertFalse(LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false))
        assertFalse(legalStartupRan(activity.application))
    }

    @Test
    fun withConsentStoredTheLauncherSkipsTheDialog() {
        // Because the flag is stored before launch, no dialog fragment is added and the main
        // fragment appears at once.
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        val (activity, _) = launch(loggedIn = true)
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragment })
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("main"))
    }
}
