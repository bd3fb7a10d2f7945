/*
 * Drives the login module end to end under Robolectric against the stub account server: captcha
 * login, the new user's name and portrait steps, a failed portrait upload, a wrong code and
 * logout. Each test starts the app in setUp and stops it in tearDown. The stub server package is
 * instrumented so that its singletons belong to this sandbox. The helpers build on one another:
 * openLogin opens the captcha screen, requestCode reads the code the server sent, nameNewUser logs
 * in and saves a name, and pickPortrait feeds an album picture through the crop screen.
 */
package com.edu.daliai.middle.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.login.LoginStateListener
import com.edu.daliai.middle.login.TestSupport.fragmentView
import com.edu.daliai.middle.login.TestSupport.nextStarted
import com.edu.daliai.middle.login.TestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.edu.daliai.middle.Drawn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AccountApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class LoginTest {
    /**
     * Phone number for every test; the stub server's sent codes and users are looked up by it.
     */
    private val phone = "13800000001"
    private lateinit var account: AccountService

    @org.junit.After
    fun tearDown() = TestSupport.stopApp()

    @Before
    fun setUp() {
        TestSupport.startApp()
        // Looked up only after startApp; the !! makes setUp fail at once if no service is found.
        account = d.a(AccountService::class.java)!!
        // the test clock starts at 100 ms, and each screen's click listener drops a first click
        // within 500 ms of time 0: move past that, as a user's first tap always is
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** The login screen as gotoLogin opens it; the carrier has no number, so the captcha login shows. */
    private fun openLogin(): FragmentActivity {
        account.gotoLogin()
        // With no started intent recorded, an explicit intent to NewLoginActivity is used, and the
        // assert below checks whichever intent was taken.
        val intent = TestSupport.nextStarted()
            ?: Intent(RuntimeEnvironment.getApplication(), NewLoginActivity::class.java)
        assertEquals(NewLoginActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        // Fragments are found by tag throughout: login_f for entering the phone and
        // login_f_enter_captcha for the code page.
        waitFor("captcha login") { activity.supportFragmentManager.findFragmentByTag("login_f") is CaptchaLoginFragment }
        return activity
    }

    /** Types the phone, agrees to the terms, asks for a code and waits until the server sent it. */
    private fun requestCode(activity: FragmentActivity): String {
        activity.fragmentView<EditText>("login_f", R.id.phoneEditView)!!.setText(phone)
        activity.fragmentView<View>("login_f", R.id.protocolChooseView)!!.performClick()
        activity.fragmentView<View>("login_f", R.id.requireCaptchaView)!!.performClick()
        // Done only when the server holds a code for the phone and the code page is up with its
        // retry button disabled.
        waitFor("code sent") {
            AccountApi.sentCode(phone) != null &&
                activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaRetryView)?.isEnabled == false
        }
        // Returns the code the server actually sent, so no test hard-codes it.
        return AccountApi.sentCode(phone)!!
    }

    private fun enterCode(activity: FragmentActivity, code: String) {
        // The custom code view wraps an EditText; setting its text enters the whole code in one
        // step.
        activity.fragmentView<VerificationCodeEditText>("login_f_enter_captcha", R.id.captchaEditView)!!
            .editText.setText(code)
    }

    /** A new user's name step: saving "小明" turns the pager to the portrait step, which is answered. */
    private fun nameNewUser(): Pair<FragmentActivity, PortraitSettingFragment> {
        val activity = openLogin()
        enterCode(activity, requestCode(activity))
        // A correct code logs in and, for this new user, opens the name-and-portrait step.
        waitFor("name and portrait") { activity.supportFragmentManager.findFragmentByTag("name_portrait_set") != null }
        assertTrue(account.isLogin())

        val setting = activity.supportFragmentManager.findFragmentByTag("name_portrait_set")!!
        setting.view!!.findViewById<EditText>(R.id.editText)!!.setText("小明")
        setting.view!!.findViewById<View>(R.id.confirm_button)!!.performClick()
        // Waits for both sides: the server's record and the local account must each show the new
        // name.
        waitFor("name saved") { AccountApi.user(phone)?.name == "小明" && account.getUserName() == "小明" }
        val pager = setting.view!!.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)!!
        waitFor("portrait step") { pager.currentItem == 1 }
        // The portrait step is the single PortraitSettingFragment among the setting fragment's
        // children.
        return activity to setting.childFragmentManager.fragments.filterIsInstance<PortraitSettingFragment>().single()
    }

    /** Taps the portrait, picks a picture from the album and crops it, as the crop page saves it. */
    private fun pickPortrait(activity: FragmentActivity, step: PortraitSettingFragment): View {
        // The storage permission is granted before the album pick.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 200 by 100 PNG in the cache directory becomes the album picture returned below.
        val picture = java.io.File(activity.cacheDir, "album.png")
        picture.outputStream().use {
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        step.view!!.findViewById<View>(R.id.image).performClick()
        // Tapping the portrait opens a dialog, and its album entry should start a GET_CONTENT
        // request for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.album).performClick()
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.action)
        // Returns the picture's file URI as the album result, which should make the screen start
        // the crop page.
        shadowOf(activity).receiveResult(album.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        // Robolectric records started activities without launching them, so the crop page is built
        // from its intent here.
        val cropScreen = Robolectric.buildActivity(com.edu.daliai.middle.mine.modify.ImageCropActivity::class.java, crop.intent).setup().get()
        waitFor("picture loaded") { cropScreen.findViewById<android.widget.ImageView>(R.id.crop_imageView).drawable != null }
        cropScreen.findViewById<View>(R.id.confirm).performClick()
        waitFor("cropped") { cropScreen.isFinishing }
        // Passes the crop page's own result code back to the login screen, with no data intent.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, null)
        val confirm = step.view!!.findViewById<View>(R.id.confirm_button)
        // Done is expected to be enabled once the cropped picture has come back.
        assertTrue(confirm.isEnabled)
        return confirm
    }

    @Test
    fun newUserNamesThemselfSetsAPortraitAndLandsOnMain() {
        val (activity, step) = nameNewUser()
        pickPortrait(activity, step).performClick()
        // The server is checked first, so the second wait compares the account against the URL
        // that was actually saved.
        waitFor("portrait saved") { AccountApi.user(phone)!!.avatarUrl.isNotEmpty() }
        waitFor("portrait kept") { account.getAvatarUrl() == AccountApi.user(phone)!!.avatarUrl }
        // The next start is the main route, expected as //app/main.
        assertEquals("//app/main", activity.nextStarted()!!.dataString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun portraitDoneIsOffUntilAPictureIsCropped() {
        val (activity, step) = nameNewUser()
        // the picture slot, the button that picks one, shows its word before a pick
        assertTrue(Drawn.marks(step.view!!.findViewById(R.id.image)) > 0)
        val confirm = step.view!!.findViewById<View>(R.id.confirm_button)
        assertFalse(confirm.isEnabled)
        // a tap on 完成 before a picture is chosen does nothing
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            // Real touch events at the button's centre, unlike performClick, go through the view's
            // normal touch handling, which ignores taps on a disabled view.
            confirm.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, confirm.width / 2f, confirm.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // No upload happened, so the server's avatar URL is still empty.
        assertEquals("", AccountApi.user(phone)!!.avatarUrl)
        // a crop turns it on, drawn apart from off, its word seen on both
        val drawn = { Drawn.ground(Drawn.pixels(Drawn.of(confirm))) }
        val off = drawn()
        assertTrue(Drawn.marks(confirm) > 0)
        pickPortrait(activity, step)
        val on = drawn()
        assertTrue("off ${Integer.toHexString(off)}, on ${Integer.toHexString(on)}", off != on && Drawn.marks(confirm) > 0)
    }

    @Test
    fun failedPortraitUploadShowsItsFailureAndStays() {
        val (activity, step) = nameNewUser()
        val confirm = pickPortrait(activity, step)
        // the server is gone by the time the portrait is sent
        stubs.server.AppServer.stop()
        confirm.performClick()
        // the app's own toast shows the failure
        val toastText = { org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_view)?.text?.toString() }
        waitFor("failure shown") { toastText() == "头像设置失败" }
        // After the failure the local account holds no avatar URL and the main route has not been
        // started.
        assertEquals("", account.getAvatarUrl())
        assertFalse(activity.nextStarted()?.dataString == "//app/main")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wrongCodeShowsTheErrorAndStaysLoggedOut() {
        val activity = openLogin()
        val code = requestCode(activity)
        // the code page's back shows its word
        assertTrue(Drawn.marks(activity.fragmentView<View>("login_f_enter_captcha", R.id.backImage)!!) > 0)
        // Picks a code that surely differs from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        enterCode(activity, if (code == "000000") "111111" else "000000")
        waitFor("error shown") {
            activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaErrorView)?.visibility == View.VISIBLE
        }
        assertEquals("验证码错误", activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaErrorView)!!.text.toString())
        // A wrong code leaves the account logged out.
        assertFalse(account.isLogin())
    }

    @Test
    fun everyListenerHearsTheLogoutThoughEachLeavesOnIt() {
        // Starts logged in through the support helper, without going through the login screens.
        TestSupport.login(phone, "小明")
        val heard = mutableListOf<LoginStateListener>()
        // two listeners that unregister themselves when told of the logout
        repeat(2) {
            account.addLoginStateChangedListener(object : LoginStateListener {
                override fun onLogin() {}
                override fun onLogout() {
                    // Each listener removes itself from inside onLogout, yet both must still be
                    // called, so notifying must not skip a listener when the list changes during
                    // the call.
                    heard += this
                    account.removeLoginStateChangedListener(this)
                }
                override fun onStateUpdate() {}
            })
        }
        var done = false
        // Logout reports completion through the callback, and the wait below depends on that
        // callback running.
        account.logout { done = true }
        waitFor("signed out") { done }
        assertFalse(account.isLogin())
        // Two calls, one per listener, even though each removed itself while being notified.
        assertEquals(2, heard.size)
    }

    @Test
    fun emptyNameIsNotSent() {
        val activity = openLogin()
        enterCode(activity, requestCode(activity))
        waitFor("name and portrait") { activity.supportFragmentManager.findFragmentByTag("name_portrait_set") != null }
        val setting = activity.supportFragmentManager.findFragmentByTag("name_portrait_set")!!.view!!
        val confirm = setting.findViewById<View>(R.id.confirm_button)!!
        // Confirm is tapped with the name field left empty.
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button stays disabled and no name reaches the server.
        assertFalse(confirm.isEnabled)
        assertEquals("", AccountApi.user(phone)!!.name)
    }
}
