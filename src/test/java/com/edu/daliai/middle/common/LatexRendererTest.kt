/*
 * Checks, under Robolectric with the test Application, how the LaTeX renderer's platform hooks
 * behave once the renderer is set up. setUp starts the stub server, brings up Fresco through its
 * launch task and only then initialises the renderer. The tests then read the image loader and the
 * error listener from LaTeXPlatform. load turns the loader's callback into a polled result by
 * idling the main looper. The error test records monitor events through a replaced monitor
 * dependency.
 */
package com.edu.daliai.middle.common

import android.graphics.Bitmap
import android.os.Looper
import com.bytedance.eai.monitor.MonitorDepend
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.edu.daliai.middle.common.bsframework.util.LatexRenderer
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.image.ImageLoadListener
import com.edu.ev.latex.common.exception.ParseException
import com.edu.ev.latex.common.platform.LaTeXPlatform
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.facebook.soloader.SoLoader
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class LatexRendererTest {
    /**
     * Base URL of the stub server, set anew in each setUp and used as the prefix of the image URLs
     * below.
     */
    private lateinit var server: String

    @Before
    fun setUp() {
        server = AppServer.start()
        // The launch task that initialises Fresco (the host has no native libraries).
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(RuntimeEnvironment.getApplication())
        // Initialised last; both tests then expect LaTeXPlatform to hand out a non-null image
        // loader and error listener.
        LatexRenderer.initialize()
    }

    /**
     * Asks the platform's image loader for url with 40, 20 and no extra entries, and waits for
     * either callback. It returns bitmap-with-null on success and null-with-error on failure, or
     * null if neither callback ran within ten seconds.
     */
    private fun load(url: String): Pair<Bitmap?, Throwable?>? {
        var result: Pair<Bitmap?, Throwable?>? = null
        LaTeXPlatform.getImageLoader()!!.load(url, 40, 20, emptyList(), object : ImageLoadListener {
            override fun onLoaded(bitmap: Bitmap?) {
                result = bitmap to null
            }

            override fun onFailed(e: Throwable?) {
                result = null to e
            }
        })
        val deadline = System.currentTimeMillis() + 10000
        // Each pass idles the paused main looper so posted callbacks run, then sleeps 20 ms so
        // work on other threads can progress. The loop stops once a callback has set result, or
        // after 10000 ms.
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun aFormulaImageThatCannotBeHadFailsThroughThePipeline() {
        // The image pipeline is the real Fresco that the launch set up; the server has no such image.
        val missing = load("$server/latex/none.png")
        // Passes only if onFailed ran with a non-null error; a success or a timeout (null result)
        // both fail it.
        assertTrue(missing?.second != null)
    }

    @Test
    fun renderErrorsAreReportedByKind() {
        val events = mutableListOf<JSONObject>()
        // Replaces the monitor dependency so that each logEvent call is kept as one JSON object
        // holding its header, common and event parts.
        MonitorManager.updateMonitorDepend(object : MonitorDepend {
            override fun logText(serviceName: String, str: String) {}
            override fun logJson(serviceName: String, json: JSONObject?) {}
            override fun logEvent(serviceName: String, header: JSONObject?, common: JSONObject?, event: JSONObject?) {
                events += JSONObject().put("header", header).put("common", common).put("event", event)
            }
            override fun getUserId() = ""
            override fun getNtpTime() = ""
            override fun logTextSecondary(serviceName: String, str: String) {}
            override fun logFlagged(key: String, jsonObject: JSONObject?) {}
            override fun isFlagEnabled() = true
        })
        // The test expects the listener to report a ParseException with state 3 and any other
        // exception with state 1, in the order they were raised.
        val listener: LaTeXtView.ErrorListener = LaTeXPlatform.getErrorListener()!!
        listener.onError(ParseException("bad formula"))
        listener.onError(IllegalStateException("other"))
        // Takes the first single-digit state value from each recorded event's JSON text; with the
        // two errors above this gives [3, 1].
        assertEquals(listOf(3, 1), events.map { it.toString() }.map { Regex("\"state\":(\\d)").find(it)!!.groupValues[1].toInt() })
    }
}
