/*
 * Checks small tools of the common layer: the toast helper, the event tracker, the monitor logger
 * and Logger2's level filter. The tracker and monitor tests replace MonitorManager's dependency
 * with a recording stub, so what each tool hands to the monitor can be read back. The toast and
 * log tests read Robolectric's shadow records instead. Each test resets or overrides the shared
 * state it reads, because these tools are process-wide.
 */
package com.edu.daliai.middle.common

import android.util.Log
import com.bytedance.eai.monitor.MonitorDepend
import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class ToolsTest {

    @Test
    fun toastShowsTextAndSkipsEmptyText() {
        val app = RuntimeEnvironment.getApplication()
        // the app's own interceptor (set by an earlier Application in this JVM) is not under test
        ToastUtils.setToastInterceptor(null)
        // Empty text shows nothing, so the count stays at zero.
        ToastUtils.showToast(app, "")
        assertEquals(0, ShadowToast.shownToastCount())
        ToastUtils.showToast(app, "Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // An interceptor that returns true takes the toast over, so Hidden is never shown and the
        // count stays at one.
        ToastUtils.setToastInterceptor { _, _, _, _, _ -> true }
        ToastUtils.showToast(app, "Hidden")
        // Cleared again so later tests show toasts normally.
        ToastUtils.setToastInterceptor(null)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun trackerSendsEventsWithoutEmptyValues() {
        val sent = mutableListOf<Pair<String, String>>()
        MonitorManager.updateMonitorDepend(object : MonitorDepend {
            override fun logText(serviceName: String, str: String) {}
            override fun logJson(serviceName: String, json: JSONObject?) {}
            override fun logEvent(serviceName: String, header: JSONObject?, common: JSONObject?, event: JSONObject?) {}
            override fun getUserId() = ""
            override fun getNtpTime() = ""
            override fun logTextSecondary(serviceName: String, str: String) {}
            override fun logFlagged(key: String, jsonObject: JSONObject?) {
                sent += key to jsonObject.toString()
            }
            override fun isFlagEnabled() = true
        })
        // A null, an empty string and a number; only the number is expected to be sent.
        val params: MutableMap<String, Any?>? = mutableMapOf("a" to null, "b" to "", "c" to 1)
        // Tracked once through the instance with params and once through the static call without
        // them. Each call should reach logFlagged as its key plus JSON text.
        EventTracker.instance.track("note_click", params)
        EventTracker.track("tab_show")
        // a (null) and b (empty) are dropped, so note_click carries only c, and tab_show carries
        // an empty object.
        assertEquals(listOf("note_click" to "{\"c\":1}", "tab_show" to "{}"), sent)
    }

    @Test
    fun monitorLogsFailuresWithTheErrorStatus() {
        val entries = mutableListOf<JSONObject>()
        val errorLines = mutableListOf<String>()
        MonitorManager.updateMonitorDepend(object : MonitorDepend {
            override fun logText(serviceName: String, str: String) {}
            override fun logJson(serviceName: String, json: JSONObject?) {
                entries += json!!
            }
            override fun logEvent(serviceName: String, header: JSONObject?, common: JSONObject?, event: JSONObject?) {}
            override fun getUserId() = ""
            override fun getNtpTime() = ""
            override fun logTextSecondary(serviceName: String, str: String) {
                errorLines += str
            }
            override fun logFlagged(key: String, jsonObject: JSONObject?) {}
            // The flag is off here, yet the test still expects one logJson entry and one secondary
            // text line.
            override fun isFlagEnabled() = false
        })
        // The test expects a result error for load_fail to log one JSON entry whose service_status
        // equals TAG_RESULT_ERROR, plus one line of text.
        MonitorLogger("study").logResultError("load_fail", arrayOf("study"))
        assertEquals(MonitorLogger.TAG_RESULT_ERROR, entries.single().getInt("service_status"))
        assertEquals(1, errorLines.size)
    }

    @Test
    fun loggerWritesFromItsLevelUp() {
        // Cleared so that only this test's entries for Tag are read.
        ShadowLog.clear()
        // At INFO a debug call is below the level and dropped while info passes; lowering the
        // level to DEBUG then lets debug through.
        Logger2.setLevel(Log.INFO)
        Logger2.debug("Tag", "hidden")
        Logger2.info("Tag", "shown")
        Logger2.setLevel(Log.DEBUG)
        Logger2.debug("Tag", "now shown")
        assertEquals(listOf("shown", "now shown"), ShadowLog.getLogsForTag("Tag").map { it.msg })
    }
}
