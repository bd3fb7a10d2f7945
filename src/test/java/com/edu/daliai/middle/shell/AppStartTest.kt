/*
 * Checks two application starts with consent stored. The first test shows that the consent-gated
 * launch tasks stay idle until the privacy flag is in LaunchPrefs. Once the flag is stored, a
 * fresh onCreate runs those tasks, sets up logging and the Clivia executor, and passes the value
 * of w.b() on to WebOfflineWrapper. The second test points the network client at a local AppServer
 * through the app.api.url system property and makes a real signing request through it. Account
 * doubles are installed before each onCreate, and ShellTestDoubles.clear wipes preferences and
 * doubles after each test.
 */
package com.edu.daliai.middle.shell

import android.os.Looper
import com.android.clivia.Clivia
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.edu.pony.launch.WebOfflineWrapper
import com.edu.daliai.middle.config.app.AiApplication
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.w
import com.edu.daliai.middle.config.business.imagex.ImageXTokenApi
import com.edu.daliai.middle.framework.network.NetworkClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import stubs.server.ImageXApi

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun launchTasksWaitForConsentThenRunAndReportTheDeviceId() {
        // The cast requires the manifest's application to be AiApplication. Robolectric has
        // already created it and called onCreate once, with no consent stored.
        val app = RuntimeEnvironment.getApplication() as AiApplication
        // First start: no consent yet, so the legal startup has not run.
        assertFalse(LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false))
        assertFalse(legalStartupRan(app))

        // Next start with consent stored: every launch task runs, then AiApplication's own.
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        // The account double goes in before the onCreate below, so the launch that follows finds
        // it.
        ShellTestDoubles.install(com.edu.daliai.middle.common.commonapi.login.AccountService::class.java, ShellTestDoubles.Account(false))
        // onCreate is called a second time, by hand, on the same application object; the gated
        // work happens in this call.
        app.onCreate()

        assertTrue(legalStartupRan(app))
        assertTrue(ALog.isInitSuccess())
        assertNotNull(Clivia.clivia.executor)
        // The value is only required to be non-null here; the loop below waits for
        // WebOfflineWrapper to hold the same value.
        val did = w.b()
        assertNotNull(did)
        // AppLogInitTask registered the application for the device id, so onDidReady hands it on.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5000 ms, about 250 rounds, idling the main looper each time
        // so callbacks posted to it run; if the value never arrives, the assertion after the loop
        // reports it.
        while (WebOfflineWrapper.deviceId != did && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(did, WebOfflineWrapper.deviceId)
    }

    @Test
    fun afterConsentTheApiClientTalksToTheConfiguredServer() {
        // The address returned by AppServer.start() is set as a property before onCreate, so the
        // client configured during the launch uses it.
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(com.edu.daliai.middle.common.commonapi.login.AccountService::class.java, ShellTestDoubles.Account(true))
        RuntimeEnvironment.getApplication().onCreate()

        // TtNetInitializer pointed the client at the API address; the launch's ImageX task signs through it.
        val sign = NetworkClient.getInstance().create(ImageXTokenApi::class.java).requestImageXSign().blockingGet()
        assertEquals(0, sign.err_no)
        assertTrue(ImageXApi.signed(sign.session_certificate))
    }
}

