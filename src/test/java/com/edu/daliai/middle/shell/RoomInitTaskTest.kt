/*
 * Starts the application with consent, a logged-in account double and a local AppServer, then
 * reads ClassroomConfig2 to check what the launch gave the classroom SDK. It checks the
 * application context, the aid from the app.aid system property, version 1, the server host
 * without its scheme over plain HTTP, user id 42 and a RoomTokenProvider. Finally it checks that
 * the web bridge module is registered and waits for NtpClock to report that it is initialised.
 */
package com.edu.daliai.middle.shell

import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.webview.bridge.AppBridgeModule
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.airoom.lesson.token.RoomTokenProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.AppServer

@RunWith(RobolectricTestRunner::class)
class RoomInitTaskTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun theAppStartInitsTheClassroomSdkWithTheAppsIdentityAndServer() {
        val url = AppServer.start()
        System.setProperty("app.api.url", url)
        // The SDK is cleared before onCreate so the checks below see the configuration set by this
        // start.
        ClassroomTestEnv.clearSdk()
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        app.onCreate()

        val config = ClassroomConfig2.getInstance()
        assertSame(app, config.context)
        // The app id the release carries (its setting), the manifest's version, the app's server.
        assertEquals(System.getProperty("app.aid")!!.toInt(), config.appProperty.aid)
        assertEquals(1, config.appProperty.appVersion)
        assertEquals(url.removePrefix("http://"), config.networkConfig.host)
        assertTrue(config.networkConfig.useHttp)
        // Account(true) returns 42 from getUserId, and its uid turns that into the string compared
        // here.
        assertEquals("42", config.accountInfo.userId())
        assertTrue(config.authConfig.tokenProvider is RoomTokenProvider)
        // The SDK's init registered the web bridge's app module and started the clock.
        assertTrue(AppBridgeModule in b_2.a.globalModules)
        // Polls until the clock reports that it is initialised.
        ClassroomTestEnv.waitFor { NtpClock.isInitialized() }
    }
}
