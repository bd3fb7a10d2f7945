package com.edu.daliai.middle.update

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.login.TestSupport
import com.edu.daliai.middle.login.TestSupport.nextStarted
import com.edu.daliai.middle.login.TestSupport.waitFor
import com.edu.daliai.middle.mine.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.UpdateApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class UpdateTest {
    private val checker get() = d.a(UpdateCheckProvider::class.java)!!

    @org.junit.After
    fun tearDown() = TestSupport.stopApp()

    @Before
    fun setUp() {
        TestSupport.startApp()
    }

    @Test
    fun forcedUpdateShowsTheDialogDownloadsAndInstalls() {
        UpdateApi.publish(UpdateApi.Release(2, "2.0.0", true, "新版本 2.0.0", "修复问题", ByteArray(4096) { it.toByte() }))
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        checker.checkUpdate(true)
        waitFor("update dialog", 15000) { (ShadowDialog.getLatestDialog() as? UpdateDialog)?.isShowing == true }
        assertTrue(checker.hasForceUpdate())
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals("新版本 2.0.0", dialog.findViewById<TextView>(R.id.title).text.toString())

        dialog.findViewById<View>(R.id.update_force_download_btn).performClick()
        waitFor("downloaded", 15000) { dialog.findViewById<View>(R.id.update_force_download_success_install_btn)?.visibility == View.VISIBLE }
        dialog.findViewById<View>(R.id.update_force_download_success_install_btn).performClick()
        val install = screen.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
