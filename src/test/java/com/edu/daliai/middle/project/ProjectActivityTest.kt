/*
 * Checks the debug panel ProjectActivity. A signed-in AccountService double is installed, the
 * panel is opened through its route, and its slice-skip switch is toggled, with the result checked
 * both in the label and in ProjectPrefsHolder's stored flag. The scan button is then checked to
 * hand the panel's own scanCallback on. The doubles are cleared after each test.
 */
package com.edu.daliai.middle.project

import android.os.Looper
import android.widget.TextView
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.project.prefs.ProjectPrefsHolder
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProjectActivityTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun theDebugPanelTogglesItsSwitchesAndStartsAScan() {
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        // Opened by its route, as the mine tab's debug entry does.
        SmartRouter.buildRoute(app, "//project/page").open()
        // The route only starts an intent on the application; the activity is built from that
        // intent so its extras match a routed open.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ProjectActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val slice = activity.findViewById<TextView>(R.id.sliceJumpout)
        assertEquals("打开切片跳过", slice.text.toString())
        slice.performClick()
        assertEquals("关闭切片跳过", slice.text.toString())
        assertEquals(true, ProjectPrefsHolder.SharedPrefsHolder.getPrefs().getBoolean("slice_jump_open", false))

        // The title bar's right button ("扫一扫") starts a scan that reports to the panel's callback.
        val scan = activity.rightTextView
        assertEquals("扫一扫", scan.text.toString())
        scan.performClick()
        // assertSame checks identity: the object returned by a_2.a() must hold the panel's own
        // callback instance.
        assertSame(activity.scanCallback, com.bytedance.c.a_2.a().callback)
    }
}
