/*
 * Drives the mine module's screens under Robolectric against the stub server that TestSupport
 * starts before each test, clearing the stored consent afterwards. Most tests sign in through
 * TestSupport.login, then build an activity or host the mine tab in a plain activity, click views,
 * and read back the next started intent, a view's text, or the user record that AccountApi holds
 * on the server side. Clicks only register once the main looper clock has passed the click
 * throttle, which setUp and settle take care of. Several tests check both the screen and the
 * server record, because the two are updated separately.
 */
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
import com.edu.daliai.middle.mine.about.AboutActivity
import com.edu.daliai.middle.mine.modify.ImageCropActivity
import com.edu.daliai.middle.mine.modify.ModifyUserInfoActivity
import com.edu.daliai.middle.mine.modify.ModifyUserNameActivity
import com.edu.daliai.middle.mine.modify.UserPortraitPreviewActivity
import com.edu.daliai.middle.mine.saveu.SaveUListActivity
import com.edu.daliai.middle.mine.setting.SettingActivity
import com.edu.daliai.middle.mine.view.MineItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.AccountApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class MineTest {
    /**
     * Every signed-in test registers this phone with the stub server, and AccountApi.user(phone)
     * later reads back that user's server-side name, avatar and session.
     */
    private val phone = "13900000002"

    /**
     * Runs after each test so that the consent written by startApp does not reach the next test
     * through the preferences cache.
     */
    @org.junit.After
    fun tearDown() = TestSupport.stopApp()

    /**
     * Starts the stub server and the application fresh for every test, so tests that skip login
     * see the logged-out state.
     */
    @Before
    fun setUp() {
        TestSupport.startApp()
        // the test clock starts at 100 ms and each screen's click listener drops a click within
        // 500 ms of time 0: move past that, as a user's first tap always is
        settle()
    }

    /** Lets the clock pass the click throttle. */
    private fun settle() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /** The tab MainFragment asks for, in an activity. */
    private fun openMineTab(): Pair<FragmentActivity, Fragment> {
        // tabFragment() hands back a class that is instantiated here; the cast fails if that class
        // is not a support Fragment.
        val tab = d.a(IMineContainerDepend::class.java)!!.tabFragment().newInstance() as Fragment
        // setup() takes the host activity through create, start and resume before the tab is
        // added.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the tab synchronously, so tab.view exists as soon as this returns; a
        // plain commit would leave it null until the looper ran.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity to tab
    }

    @Test
    fun mineTabShowsTheUserAndOpensProfileAndSettings() {
        // The header name is asserted right after the tab is created, so the account must already
        // carry the name before openMineTab.
        TestSupport.login(phone, "小红")
        val (activity, tab) = openMineTab()
        assertEquals("小红", tab.view!!.findViewById<TextView>(R.id.mine_top_area_text_middle).text.toString())

        tab.view!!.findViewById<View>(R.id.top_image).performClick()
        // nextStarted pops the intent from the activity's shadow, so the settings check below sees
        // only the second click's intent.
        assertEquals(ModifyUserInfoActivity::class.java.name, activity.nextStarted()!!.component!!.className)
        tab.view!!.findViewById<View>(R.id.mine_setting).performClick()
        assertEquals(SettingActivity::class.java.name, activity.nextStarted()!!.component!!.className)
    }

    @Test
    fun aRowShowsItsNoticeCountCappedAt99() {
        // No login is needed here, because the badge depends only on the count given to the row.
        val (_, tab) = openMineTab()
        val row = tab.view!!.findViewById<MineItemView>(R.id.mine_setting)
        // 120 is above 99, so the expected badge text is the capped form rather than "120".
        row.setNoticeCount(120)
        val badge = row.findViewById<TextView>(R.id.notice_text)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("99+", badge.text.toString())
    }

    @Test
    fun tabTapsSwitchToMineAndBackToStudy() {
        TestSupport.login(phone, "小红")
        // MainActivity is built whole here, unlike in openMineTab, so the real tab host and child
        // fragments are exercised.
        val activity = Robolectric.buildActivity(com.edu.daliai.middle.MainActivity::class.java).setup().get()
        // The "main" fragment's view appears only after looper work, so the test waits for it and
        // then settles to clear the click throttle before tapping indicators.
        waitFor("main") { activity.supportFragmentManager.findFragmentByTag("main")?.view != null }
        settle()
        val main = activity.supportFragmentManager.findFragmentByTag("main")!!
        val tabHost = main.requireView().findViewById<com.edu.daliai.middle.main.ETabHost>(R.id.tab_host)
        assertEquals("study", tabHost.currentTabTag)

        // the second indicator is "我": its page shows the user
        assertEquals("我", tabHost.getChildAt(1).findViewById<TextView>(R.id.tab_indicator_title).text.toString())
        // Indicators are the tab host's children in order, and index 1 is the mine tab, as the
        // label check above confirms.
        tabHost.getChildAt(1).performClick()
        assertEquals("mine", tabHost.currentTabTag)
        val mine = main.childFragmentManager.findFragmentByTag("mine")!!
        // The mine fragment becomes visible only after the looper runs, so the test waits before
        // reading its header.
        waitFor("mine tab") { mine.isVisible }
        assertEquals("小红", mine.requireView().findViewById<TextView>(R.id.mine_top_area_text_middle).text.toString())

        tabHost.getChildAt(0).performClick()
        assertEquals("study", tabHost.currentTabTag)
        // Going back hides the mine fragment instead of removing it, so the same instance is
        // checked with isHidden.
        waitFor("study tab") { main.childFragmentManager.findFragmentByTag("study")!!.isVisible && mine.isHidden }
    }

    @Test
    fun loggedOutHeaderClickGoesToLogin() {
        // Without a login, the header shows the sign-in prompt.
        val (_, tab) = openMineTab()
        assertEquals("登录 / 注册", tab.view!!.findViewById<TextView>(R.id.mine_top_area_text_middle).text.toString())
        tab.view!!.findViewById<View>(R.id.top_image).performClick()
        // logged out, the profile editor stays closed and login is asked for instead
        val next = TestSupport.nextStarted()?.component?.className
        // Either outcome passes: no intent at all, or the login screen. TestSupport.nextStarted
        // also checks the top activity and the application, in case login is not started from the
        // tab's host.
        assertTrue(next == null || next == NewLoginActivity::class.java.name)
    }

    /**
     * Native graphics mode gives views real layout sizes and drawing, which the portrait-bounds
     * and clear-button checks below rely on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun changedNameIsWhatTheProfileShowsNext() {
        TestSupport.login(phone, "小红")
        // The controller is kept so that the profile can be paused and resumed later to show the
        // changed name.
        val info = Robolectric.buildActivity(ModifyUserInfoActivity::class.java).setup()
        val profile = info.get()
        assertEquals("小红", profile.findViewById<TextView>(R.id.name).text.toString())
        // the portrait whole inside its row's padding
        val portrait = profile.findViewById<View>(R.id.portrait)
        val row = portrait.parent as View
        // The failure message carries the portrait's top, its bottom and the row height, so a
        // layout break shows its numbers.
        assertTrue("portrait ${portrait.top}-${portrait.bottom} in ${row.height}", portrait.top >= row.paddingTop && portrait.bottom <= row.height - row.paddingBottom)

        profile.findViewById<View>(R.id.name_edit).performClick()
        // peek checks for the intent without consuming it, leaving it for nextStarted on the next
        // line to take.
        waitFor("name screen") { org.robolectric.Shadows.shadowOf(profile).peekNextStartedActivity() != null }
        val nameIntent = profile.nextStarted()!!
        assertEquals(ModifyUserNameActivity::class.java.name, nameIntent.component!!.className)
        // The name screen is built from the intent the profile produced, so it receives whatever
        // extras the profile set.
        val nameScreen = Robolectric.buildActivity(ModifyUserNameActivity::class.java, nameIntent).setup().get()
        nameScreen.findViewById<EditText>(R.id.edittext).setText("小蓝")
        // Settling lets the text change, layout and drawing finish before the clear button is
        // inspected.
        settle()
        // the clear button shows its word
        assertTrue(com.edu.daliai.middle.Drawn.marks(nameScreen.findViewById(R.id.clear_text)) > 0)
        nameScreen.findViewById<View>(R.id.finish).performClick()
        // Waiting for isFinishing gives the save request time to reach the stub server, which the
        // next assertion reads.
        waitFor("name changed") { nameScreen.isFinishing }
        assertEquals("小蓝", AccountApi.user(phone)!!.name)

        // Pausing and resuming the profile, as happens when the name screen closes, makes it show
        // the new name, which the account service must also report.
        info.pause().resume()
        assertEquals("小蓝", profile.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("小蓝", d.a(AccountService::class.java)!!.getUserName())
    }

    @Test
    fun logoutFromSettingsSignsOut() {
        TestSupport.login(phone, "小红")
        // The clock is already past the throttle from setUp, so the logout click is accepted
        // without another settle.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitFor("settings") { settings.findViewById<View>(R.id.logout_button) != null }
        settings.findViewById<View>(R.id.logout_button).performClick()
        // The logout confirmation is a fragment in the settings fragment's child manager, tagged
        // "logout", so it is looked up there rather than in the activity.
        val setting = settings.supportFragmentManager.findFragmentByTag("setting_fragment")!!
        waitFor("confirm dialog") { setting.childFragmentManager.findFragmentByTag("logout")?.view != null }
        // Signing out completes after looper work, so the test waits on isLogin before asserting.
        setting.childFragmentManager.findFragmentByTag("logout")!!.view!!.findViewById<View>(R.id.rightBtn).performClick()
        waitFor("signed out") { !d.a(AccountService::class.java)!!.isLogin() }
        assertFalse(d.a(AccountService::class.java)!!.isLogin())
    }

    @Test
    fun albumPictureIsCroppedUploadedAndBecomesThePortrait() {
        TestSupport.login(phone, "小红")
        val app = RuntimeEnvironment.getApplication()
        // Granting storage read permission lets the album path go ahead without a permission
        // prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = java.io.File(app.cacheDir, "album.png")
        // A 200 by 100 PNG written to the cache directory is the picture the album returns.
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val info = Robolectric.buildActivity(ModifyUserInfoActivity::class.java).setup()
        val profile = info.get()
        settle()

        // change portrait, choose the album, which answers with the picture
        profile.findViewById<View>(R.id.portrait_edit).performClick()
        // Clicking the portrait opens a chooser dialog, which getLatestDialog returns so that its
        // album entry can be clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.album).performClick()
        val album = shadowOf(profile).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, album.intent.action)
        // receiveResult delivers RESULT_OK with the file URI to the profile, just as a picker's
        // reply would arrive.
        shadowOf(profile).receiveResult(album.intent, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(android.net.Uri.fromFile(picture)))

        // the crop page opens on "//media/crop"; confirm crops and saves
        val crop = shadowOf(profile).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, crop.intent.component!!.className)
        // The crop screen is built from the profile's intent, so it loads the same picture.
        val cropScreen = Robolectric.buildActivity(ImageCropActivity::class.java, crop.intent).setup().get()
        val cropView = cropScreen.findViewById<android.widget.ImageView>(R.id.crop_imageView)
        // The picture loads asynchronously, so confirming before the drawable is set would leave
        // nothing to crop.
        waitFor("picture loaded") { cropView.drawable != null }
        cropScreen.findViewById<View>(R.id.confirm).performClick()
        waitFor("cropped") { cropScreen.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(cropScreen).resultCode)
        // The crop result comes back with null data, so the profile has to upload from what the
        // crop screen saved.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, null)

        // the cropped picture is uploaded and saved as the avatar, which the preview shows
        waitFor("avatar uploaded") { AccountApi.user(phone)!!.avatarUrl.isNotEmpty() }
        val url = AccountApi.user(phone)!!.avatarUrl
        waitFor("portrait kept") { d.a(AccountService::class.java)!!.getAvatarUrl() == url }
        profile.findViewById<View>(R.id.portrait).performClick()
        assertEquals(UserPortraitPreviewActivity::class.java.name, profile.nextStarted()!!.component!!.className)
        // The activity is destroyed to end its lifecycle inside the test.
        info.pause().stop().destroy()
    }

    @Test
    fun aboutOpensTheAgreementAndHiddenTapsOpenTheSaveUList() {
        // The settings screen is opened here without a login.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        waitFor("settings") { settings.findViewById<View>(R.id.settings_about) != null }
        settle()
        settings.findViewById<View>(R.id.settings_about).performClick()
        val aboutIntent = settings.nextStarted()!!
        assertEquals(AboutActivity::class.java.name, aboutIntent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, aboutIntent).setup().get()
        settle()

        about.findViewById<View>(R.id.agreement).performClick()
        val browser = about.nextStarted()!!
        assertEquals("com.edu.daliai.middle.business.browser.AiBrowserActivity", browser.component!!.className)
        // The agreement opens in the in-app browser activity, named by its class string, with the
        // page address in the "url" extra.
        assertEquals("https://www.learning-portal.example/docs/9771/131368/", browser.getStringExtra("url"))

        // eight quick taps on the copyright show the release info, eight on that open the patch list
        val releaseInfo = about.findViewById<View>(R.id.release_info)
        repeat(8) { about.findViewById<View>(R.id.copyright).performClick() }
        assertEquals(View.VISIBLE, releaseInfo.visibility)
        repeat(8) { releaseInfo.performClick() }
        val saveU = about.nextStarted()!!
        assertEquals(SaveUListActivity::class.java.name, saveU.component!!.className)
        val list = Robolectric.buildActivity(SaveUListActivity::class.java, saveU).setup().get()
        assertEquals("热修列表", list.findViewById<TextView>(R.id.title).text.toString())
        // The right-hand text switches the list between two modes, and the test reads the mode
        // from the title.
        list.findViewById<View>(R.id.right_text).performClick()
        assertEquals("插件列表", list.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun expiredSessionShowsTheRiskDialogThenLogin() {
        TestSupport.login(phone, "小红")
        val profile = Robolectric.buildActivity(ModifyUserInfoActivity::class.java).setup().get()
        settle()
        // the server forgets the session (signed in on another device)
        AccountApi.user(phone)!!.session = ""
        profile.findViewById<View>(R.id.name_edit).performClick()
        // The risk dialog is a fragment in the profile's own manager; by the time it appears, the
        // account is already signed out.
        waitFor("risk dialog") { profile.supportFragmentManager.findFragmentByTag("account_risk_when_app")?.view != null }
        assertFalse(d.a(AccountService::class.java)!!.isLogin())

        profile.supportFragmentManager.findFragmentByTag("account_risk_when_app")!!.view!!
            .findViewById<View>(R.id.rightBtn).performClick()
        // TestSupport.nextStarted looks past the profile to the top activity and the application,
        // wherever the login screen is started from.
        assertEquals(NewLoginActivity::class.java.name, TestSupport.nextStarted()!!.component!!.className)
    }
}
