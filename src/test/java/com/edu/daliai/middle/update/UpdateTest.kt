/*
 * Exercises the update flow against the stub UpdateApi server, with the whole app started by
 * TestSupport before each test and stopped after it. The first test publishes a forced release,
 * checks for updates from a settings screen and downloads through the forced dialog. It then
 * checks the install intent is a package-archive view. The second test counts status changes
 * through an UpdateHelper listener. It checks that returning to the foreground triggers a new
 * check that offers an optional release, and that after a cancel a later check does not show the
 * dialog again. tearDown dismisses any dialog and clears UpdatePrefs so the next test starts
 * without stored update state.
 */
package com.edu.daliai.middle.update

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.d
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.login.TestSupport
import com.edu.daliai.middle.login.TestSupport.nextStarted
import com.edu.daliai.middle.login.TestSupport.waitFor
import com.edu.daliai.middle.mine.setting.SettingActivity
import com.ss.android.update.OnUpdateStatusChangedListener
import com.ss.android.update.UpdateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.UpdateApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class UpdateTest {
    /**
     * Looked up on each use, because setUp starts the app anew for every test.
     */
    private val checker get() = d.a(UpdateCheckProvider::class.java)!!

    @org.junit.After
    fun tearDown() {
        // Any dialog still open is dismissed before the app stops and the update preferences are
        // cleared.
        ShadowDialog.getLatestDialog()?.dismiss()
        UpdatePrefs.getSharedPreferences().edit().clear().commit()
        TestSupport.stopApp()
    }

    @Before
    fun setUp() {
        TestSupport.startApp()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun forcedUpdateShowsTheDialogDownloadsAndInstalls() {
        UpdateApi.publish(UpdateApi.Release(2, "2.0.0", true, "新版本 2.0.0", "修复问题", ByteArray(4096) { it.toByte() }))
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The settings screen exists before the check starts. waitFor then polls for up to 15000
        // ms until an UpdateDialog is showing.
        checker.checkUpdate(true)
        waitFor("update dialog", 15000) { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
        assertTrue(checker.hasForceUpdate())
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals("新版本 2.0.0", dialog.findViewById<TextView>(R.id.title).text.toString())

        val update = dialog.findViewById<View>(R.id.update_force_download_btn)
        update.performClick()
        // The install button becoming visible marks the end of the download.
        waitFor("downloaded", 15000) { dialog.findViewById<View>(R.id.update_force_download_success_install_btn)?.visibility == View.VISIBLE }
        // the download page shows alone: 立即更新 is hidden with the first page, and fingers where it stood reach nothing of it
        var reached = 0
        // The listener returns false, so it only counts ACTION_DOWN events and consumes nothing.
        update.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_DOWN) reached++; false }
        // A 5 by 5 grid of fractions across the button's bounds gives the 25 taps the message
        // below counts.
        for (across in listOf(0.1f, 0.3f, 0.5f, 0.7f, 0.9f)) for (down in listOf(0.1f, 0.3f, 0.5f, 0.7f, 0.9f)) ClassroomTestEnv.tap(update, across, down)
        shadowOf(Looper.getMainLooper()).idle()
        // Passes only when the button is hidden and none of the taps reached it; the message
        // reports both values on failure.
        assertTrue("立即更新 shown ${update.isShown}, reached by $reached of 25 taps", !update.isShown && reached == 0)
        dialog.findViewById<View>(R.id.update_force_download_success_install_btn).performClick()
        // The install intent is taken from the settings screen that hosts the dialog.
        val install = screen.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun returningToTheForegroundChecksAgainAndACancelledUpdateWaits() {
        // Counts onUpdateStatusChanged calls; the waits below read each new call as an answered
        // check.
        var answers = 0
        UpdateHelper.getInstance().addListener(object : OnUpdateStatusChangedListener {
            override fun onUpdateStatusChanged(status: Int) { answers++ }
            override fun onPrepare(isSilent: Boolean) {}
            override fun saveDownloadInfo(bytes: Int, etag: String?, isSilent: Boolean) {}
            override fun updateProgress(progress: Int, total: Int, isSilent: Boolean) {}
            override fun downloadResult(isSuccess: Boolean, isSilent: Boolean) {}
        })
        // Building and setting up a fresh activity brings the app to the foreground.
        var shown = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // the start's own check (and a first foreground's) answer: nothing new yet
        waitFor("check at start", 15000) { answers >= 1 }
        // After the first answer, the test waits one more second so that every other check from
        // the start has also finished before the release is published.
        val end = System.currentTimeMillis() + 1000
        waitFor("checks done") { System.currentTimeMillis() > end }
        UpdateApi.publish(UpdateApi.Release(3, "3.0.0", false, "新版本 3.0.0", "新功能", ByteArray(16)))

        // to the background and back: checked again, and the optional update is offered
        fun backAndForth() {
            // Pausing and stopping the shown activity sends the app to the background; the new
            // activity brings it back.
            shown.pause().stop()
            shown = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        }
        backAndForth()
        waitFor("update dialog", 15000) { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals("新版本 3.0.0", dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<View>(R.id.update_common_cancel_btn).performClick()

        // declined: the next return checks, but the offer waits its gap
        val seen = answers
        backAndForth()
        waitFor("second check", 15000) { answers > seen }
        // The latest dialog is still the cancelled one and is not showing, so the second check
        // showed no new offer.
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }
}
