package com.edu.daliai.middle.login

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import stubs.server.AppServer
import java.time.Duration

/** The app server stand-in on loopback, the app pointed at it; the main looper run until a condition holds. */
object TestSupport {
    /** Starts the server, then the program as a user who has agreed to the privacy terms. */
    fun startApp() {
        AppServer.stop()
        System.setProperty("app.server", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        RuntimeEnvironment.getApplication().onCreate()
    }

    /** Forgets the consent (the preferences cache outlives one test). */
    fun stopApp() {
        LaunchPrefs.getPrefs().edit().clear().commit()
    }

    fun waitFor(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Signs the phone in through the account SDK, as the login screen does, and names the user. */
    fun login(phone: String, name: String) {
        val app = RuntimeEnvironment.getApplication()
        var sent = false
        com.bytedance.sdk.account.b.d.b(app).a(phone, 24, mapOf("is6Digits" to "1"), object : com.bytedance.sdk.account.e.b.a.b_2 {
            override fun d(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.e.a.e>) { sent = true }
            override fun a(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.e.a.e>, error: Int) {}
        })
        waitFor("code") { sent }
        val account = com.bytedance.sdk.account.b.d.a(app)
        com.bytedance.sdk.account.b.d.b(app).a(phone, stubs.server.AccountApi.sentCode(phone)!!, null, object : com.bytedance.sdk.account.e.b.a.a_2 {
            override fun d(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.e.a.d>?) {}
            override fun a(response: com.bytedance.sdk.account.api.a.d<com.bytedance.sdk.account.e.a.d>?, error: Int) {}
        })
        waitFor("login") { account.isLogin }
        com.bytedance.sdk.account.b.d.d(app).a(mapOf("name" to name), null, true, object : com.bytedance.sdk.account.c.a.a.a_2() {
            override fun a(response: com.bytedance.sdk.account.c.a.a.c?, error: Int) {}
        })
        waitFor("name") { account.userName == name }
    }

    fun <T : View> FragmentActivity.fragmentView(tag: String, id: Int): T? =
        supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById(id)

    /** What the program started last: from the activity on top of its stack, else from the application. */
    fun nextStarted(): android.content.Intent? =
        com.edu.daliai.middle.common.tools.external.ActivityStack.topActivity?.let { shadowOf(it).nextStartedActivity }
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext()).nextStartedActivity

    fun Activity.nextStarted(): android.content.Intent? = shadowOf(this).nextStartedActivity
}
