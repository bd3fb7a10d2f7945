/*
 * Checks how SchemeRouter turns URLs into started activities under the app's real Application. Web
 * links open the in-app browser on that page, sslocal and app schemes go through the route table
 * with query parameters as extras, and normalizeUrl strips only the sslocal scheme. Each test
 * opens a scheme and then reads the next started intent from the shadow application. Where the
 * screen itself is checked, the test builds the activity from that intent.
 */
package com.edu.daliai.middle.common

import android.webkit.WebView
import com.bytedance.android.monitor.webview.i
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.d
import com.edu.daliai.middle.MainActivity
import com.edu.daliai.middle.R
import com.edu.daliai.middle.business.browser.AiBrowserActivity
import com.edu.daliai.middle.common.browser.BrowserInitializer
import com.edu.daliai.middle.common.browser.BrowserSettings
import com.edu.daliai.middle.common.bsframework.util.SchemeRouter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs under the app's own Application, which sets up the router and the route models.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeRouterTest {

    /**
     * Pops the next intent the application started; every open call in these tests is followed by
     * exactly one such read.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun webLinkOpensTheInAppBrowserOnThePage() {
        assertTrue(SchemeRouter.openScheme("https://example.com/help", "push"))
        val intent = nextStarted()
        assertEquals(AiBrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(AiBrowserActivity::class.java, intent).setup().get()
        val webView = browser.findViewById<WebView>(R.id.webView)!!
        // The browser loaded the link exactly as it was passed, with nothing rewritten.
        assertEquals("https://example.com/help", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theWebMonitorWatchesTheWebViewTheBrowserShows() {
        val settings = SettingsManager.obtain(BrowserSettings::class.java)
        // Updates the settings with browserFunction holding use_web_monitor set to on. The nested
        // value is a JSON string rather than an object, and the last argument differs for each
        // value.
        fun monitor(on: Int) = settings.updateSettings(
            d(JSONObject().put("browserFunction", JSONObject().put("use_web_monitor", on).toString()), null, "t$on"))
        monitor(1)
        try {
            // The monitor setting is already on when this runs.
            BrowserInitializer.init(RuntimeEnvironment.getApplication())
            assertTrue(SchemeRouter.openScheme("https://example.com/help", "push"))
            val browser = Robolectric.buildActivity(AiBrowserActivity::class.java, nextStarted()).setup().get()
            val webView = browser.findViewById<WebView>(R.id.webView)!!
            // The config read here should list exactly one WebView class, the class of the view
            // the browser shows.
            assertEquals(listOf(webView.javaClass.name), i.a().config!!.webViewClasses.toList())
        } finally {
            // Turned off in finally so later tests see the monitor disabled.
            monitor(0)
        }
    }

    @Test
    fun sslocalAndAppSchemesGoThroughTheRouteTable() {
        assertTrue(SchemeRouter.openScheme("sslocal://app/main?tab=study"))
        val local = nextStarted()
        assertEquals(MainActivity::class.java.name, local.component!!.className)
        // The query parameter tab arrives as a string extra of the same name.
        assertEquals("study", local.getStringExtra("tab"))

        assertTrue(SchemeRouter.openScheme("snssdkYOUR_APP_ID://app/main"))
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aLocalLinkKeepsTheLocalLinkInItsQuery() {
        assertTrue(SchemeRouter.openScheme("sslocal://app/main?tab=study&from=sslocal%3A%2F%2Fapp%2Fmain"))
        // The percent-encoded from value comes back decoded once, still carrying its sslocal
        // scheme.
        assertEquals("sslocal://app/main", nextStarted().getStringExtra("from"))
    }

    @Test
    fun sslocalSchemeIsStrippedOthersKept() {
        // Only the sslocal prefix is removed, leaving the rest to begin at "://"; other schemes
        // come back unchanged, and empty input comes back empty.
        assertEquals("://app/main", SchemeRouter.normalizeUrl("sslocal://app/main"))
        assertEquals("other://app/main", SchemeRouter.normalizeUrl("other://app/main"))
        assertEquals("", SchemeRouter.normalizeUrl(""))
    }
}
