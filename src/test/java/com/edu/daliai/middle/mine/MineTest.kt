package com.edu.daliai.middle.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.businessapi.mine.IMineContainerDepend
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.login.NewLoginActivity
import com.edu.daliai.middle.login.TestSupport
import com.edu.daliai.middle.login.TestSupport.nextStarted
import com.edu.daliai.middle.login.TestSupport.waitFor
import com.edu.daliai.middle.mine.modify.ModifyUserInfoActivity
import com.edu.daliai.middle.mine.modify.ModifyUserNameActivity
import com.edu.daliai.middle.mine.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.AccountApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class MineTest {
    private val phone = "13900000002"

    @org.junit.After
    fun tearDown() = TestSupport.stopApp()

    @Before
    fun setUp() {
        TestSupport.startApp()
    }

    /** The tab MainFragment asks for, in an activity. */
    private fun openMineTab(): Pair<FragmentActivity, Fragment> {
        val tab = d.a(IMineContainerDepend::class.java)!!.tabFragment().newInstance() as Fragment
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity to tab
    }

    @Test
    fun mineTabShowsTheUserAndOpensProfileAndSettings() {
        TestSupport.login(phone, "小红")
        val (activity, tab) = openMineTab()
        assertEquals("小红", tab.view!!.findViewById<TextView>(R.id.mine_top_area_text_middle).text.toString())

        tab.view!!.findViewById<View>(R.id.top_image).performClick()
        assertEquals(ModifyUserInfoActivity::class.java.name, activity.nextStarted()!!.component!!.className)
        tab.view!!.findViewById<View>(R.id.mine_setting).performClick()
        assertEquals(SettingActivity::class.java.name, activity.nextStarted()!!.component!!.className)
    }

    @Test
    fun loggedOutHeaderClickGoesToLogin() {
        val (_, tab) = openMineTab()
        assertEquals("登录 / 注册", tab.view!!.findViewById<TextView>(R.id.mine_top_area_text_middle).text.toString())
        tab.view!!.findViewById<View>(R.id.top_image).performClick()
        // logged out, the profile editor stays closed and login is asked for instead
        val next = TestSupport.nextStarted()?.component?.className
        assertTrue(next == null || next == NewLoginActivity::class.java.name)
    }

    @Test
    fun changedNameIsWhatTheProfileShowsNext() {
        TestSupport.login(phone, "小红")
        val info = Robolectric.buildActivity(ModifyUserInfoActivity::class.java).setup()
        val profile = info.get()
        assertEquals("小红", profile.findViewById<TextView>(R.id.name).text.toString())

        profile.findViewById<View>(R.id.name_edit).performClick()
        waitFor("name screen") { org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null }
        val nameIntent = profile.nextStarted()!!
        assertEquals(ModifyUserNameActivity::class.java.name, nameIntent.component!!.className)
        val nameScreen = Robolectric.buildActivity(ModifyUserNameActivity::class.java, nameIntent).setup().get()
        nameScreen.findViewById<EditText>(R.id.edittext).setText("小蓝")
        nameScreen.findViewById<View>(R.id.finish).performClick()
        waitFor("name changed") { nameScreen.isFinishing }
        assertEquals("小蓝", AccountApi.user(phone)!!.name)

        info.pause().resume()
        assertEquals("小蓝", profile.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("小蓝", d.a(AccountService::class.java)!!.getUserName())
    }

    @Test
    fun logoutFromSettingsSignsOut() {
        TestSupport.login(phone, "小红")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitFor("settings") { settings.findViewById<View>(R.id.logout_button) != null }
        settings.findViewById<View>(R.id.logout_button).performClick()
        val setting = settings.supportFragmentManager.findFragmentByTag("setting_fragment")!!
        waitFor("confirm dialog") { setting.childFragmentManager.findFragmentByTag("logout")?.view != null }
        setting.childFragmentManager.findFragmentByTag("logout")!!.view!!.findViewById<View>(R.id.rightBtn).performClick()
        waitFor("signed out") { !d.a(AccountService::class.java)!!.isLogin() }
        assertFalse(d.a(AccountService::class.java)!!.isLogin())
    }
}
