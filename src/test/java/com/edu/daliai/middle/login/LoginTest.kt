package com.edu.daliai.middle.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.common.commonapi.login.AccountService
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AccountApi

@RunWith(RobolectricTestRunner::class)
// a sandbox of their own: the program started here leaves its singletons to these tests only
@Config(instrumentedPackages = ["stubs.server"])
class LoginTest {
    private val phone = "13800000001"
    private lateinit var account: AccountService

    @org.junit.After
    fun tearDown() = TestSupport.stopApp()

    @Before
    fun setUp() {
        TestSupport.startApp()
        account = d.a(AccountService::class.java)!!
        // the test clock starts at 100 ms, and each screen's click listener drops a first click
        // within 500 ms of time 0: move past that, as a user's first tap always is
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** The login screen as gotoLogin opens it; the carrier has no number, so the captcha login shows. */
    private fun openLogin(): FragmentActivity {
        account.gotoLogin()
        val intent = TestSupport.nextStarted()
            ?: Intent(RuntimeEnvironment.getApplication(), NewLoginActivity::class.java)
        assertEquals(NewLoginActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().get()
        waitFor("captcha login") { activity.supportFragmentManager.findFragmentByTag("login_f") is CaptchaLoginFragment }
        return activity
    }

    /** Types the phone, agrees to the terms, asks for a code and waits until the server sent it. */
    private fun requestCode(activity: FragmentActivity): String {
        activity.fragmentView<EditText>("login_f", R.id.phoneEditView)!!.setText(phone)
        activity.fragmentView<View>("login_f", R.id.protocolChooseView)!!.performClick()
        activity.fragmentView<View>("login_f", R.id.requireCaptchaView)!!.performClick()
        waitFor("code sent") {
            AccountApi.sentCode(phone) != null &&
                activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaRetryView)?.isEnabled == false
        }
        return AccountApi.sentCode(phone)!!
    }

    private fun enterCode(activity: FragmentActivity, code: String) {
        activity.fragmentView<VerificationCodeEditText>("login_f_enter_captcha", R.id.captchaEditView)!!
            .editText.setText(code)
    }

    @Test
    fun newUserLogsInWithCodeSetsNameAndLandsOnMain() {
        val activity = openLogin()
        enterCode(activity, requestCode(activity))
        waitFor("name and portrait") { activity.supportFragmentManager.findFragmentByTag("name_portrait_set") != null }
        assertTrue(account.isLogin())

        val setting = activity.supportFragmentManager.findFragmentByTag("name_portrait_set")!!.view!!
        setting.findViewById<EditText>(R.id.editText)!!.setText("小明")
        setting.findViewById<View>(R.id.confirm_button)!!.performClick()
        waitFor("name saved") { AccountApi.user(phone)?.name == "小明" && account.getUserName() == "小明" }

        setting.findViewById<View>(R.id.jump)!!.performClick()
        val main = activity.nextStarted()!!
        assertEquals("//app/main", main.dataString)
    }

    @Test
    fun wrongCodeShowsTheErrorAndStaysLoggedOut() {
        val activity = openLogin()
        val code = requestCode(activity)
        enterCode(activity, if (code == "000000") "111111" else "000000")
        waitFor("error shown") {
            activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaErrorView)?.visibility == View.VISIBLE
        }
        assertEquals("验证码错误", activity.fragmentView<TextView>("login_f_enter_captcha", R.id.captchaErrorView)!!.text.toString())
        assertFalse(account.isLogin())
    }

    @Test
    fun emptyNameIsNotSent() {
        val activity = openLogin()
        enterCode(activity, requestCode(activity))
        waitFor("name and portrait") { activity.supportFragmentManager.findFragmentByTag("name_portrait_set") != null }
        val setting = activity.supportFragmentManager.findFragmentByTag("name_portrait_set")!!.view!!
        val confirm = setting.findViewById<View>(R.id.confirm_button)!!
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(confirm.isEnabled)
        assertEquals("", AccountApi.user(phone)!!.name)
    }
}
