/*
 * Drives the lego JS bridge module the way a page in a web view would, through named calls with
 * JSON parameters, and checks what reaches the test's handler in place of the page controller. The
 * handler records submitted answers and permission checks, and it answers each permission check
 * with the switchable allow flag. Each test goes through callPage, which idles the main looper so
 * the bridge's reply has arrived before it is read.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.b_2
import com.bytedance.sdk.bridge.model.BridgeResult
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegoJsBridgeTest {
    private lateinit var webView: WebView
    private lateinit var bridge: LegoJsBridgeModule
    /**
     * Answers the bridge handed to submitAnswer, in call order.
     */
    private val submitted = mutableListOf<LegoAnswerResult?>()
    private val permissions = mutableListOf<String>()
    /**
     * The answer every permission check gives; a test flips it to see the reply change.
     */
    private var allow = true

    /** The page controller's side of the bridge: what the lego controllers do with a page's calls. */
    private val handler = object : JsBridgeHandler {
        override fun onPageSwipe(index: Int, status: String) {}
        override fun syncState() {}
        override fun runScript(script: String, data: String) {}
        override fun callJsMethod(method: String, data: JSONObject) {}
        override fun logEvent(module: String, key: String, value: String) {}
        override fun reportEvent(type: String, context: String, eventName: String, data: String) {}
        // Records the check as func:params so the test can see what the bridge asked.
        override fun checkPermission(func: String, params: String, callback: (Boolean) -> Unit) {
            permissions.add("$func:$params")
            callback(allow)
        }
        override fun sendEvent(message: String, extraContext: String, logTime: String) {}
        override fun submitAnswer(submitType: String, result: LegoAnswerResult?, callback: (Boolean) -> Unit) {
            submitted.add(result)
            callback(true)
        }
        override fun release() {}
    }

    @Before
    fun setUp() {
        webView = WebView(RuntimeEnvironment.getApplication())
        bridge = LegoJsBridgeModule(handler, "Lego")
        b_2.a(bridge, webView)
    }

    /**
     * Captures the reply in the callback; answer!! fails the test if no reply came by the time the
     * main looper is idle.
     */
    private fun callPage(name: String, params: JSONObject): BridgeResult {
        var answer: BridgeResult? = null
        b_2.call(webView, null, name, params) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun quizSubmitHandsTheParsedAnswersToTheControllerAndRepliesItsResult() {
        // The page sends questions and user_answer as JSON text inside the parameters, so they are
        // passed through toString() here and the bridge must parse them into the answer's fields.
        val questions = JSONArray().put(
            JSONObject().put("page_index", 2).put("questionId", "q1")
                .put("user_answer", JSONObject().put("result", JSONArray().put("A")).put("type", "1"))
        )
        val answers = JSONArray().put(JSONObject().put("answer_state", 1).put("step", 1).put("answer_page_index", 2))
        val reply = callPage(
            "lego.quizSubmit", JSONObject().put("submit_type", "submit").put("questions", questions.toString())
                .put("status", "done").put("page_index", 2).put("user_answer", answers.toString()).put("question_source", 0)
        )

        assertEquals(1, reply.a())
        val result = submitted.single()!!
        assertEquals("submit", result.submitType)
        assertEquals(listOf("A"), result.userQuestions!![0].userAnswer!!.result)
        assertEquals(2, result.userAnswer!![0].answerPageIndex)

        // Questions that are not valid JSON must keep the answer from the handler: submitted still
        // holds only the first one.
        val broken = callPage(
            "lego.quizSubmit", JSONObject().put("submit_type", "submit").put("questions", "[{")
                .put("status", "done").put("page_index", 2).put("user_answer", "[]").put("question_source", 0)
        )
        assertEquals(0, broken.a())
        assertEquals(1, submitted.size)
    }

    @Test
    fun syncRepliesWhatTheControllersPermissionCheckAnswers() {
        // The two replies differ only in the allow flag, and every check is asked with the call's
        // type and data.
        assertEquals(1, callPage("lego.sync", JSONObject().put("type", "page").put("data", "{}")).a())
        allow = false
        assertEquals(0, callPage("lego.sync", JSONObject().put("type", "page").put("data", "{}")).a())
        assertTrue(permissions.all { it == "page:{}" })
    }

    @Test
    fun aLoadedPageIsEnabledOnceItsDataHasLoaded() {
        // pageLoad alone leaves the module disabled; the dataLoad with status success makes it
        // ready and enabled.
        callPage("classroom.pageLoad", JSONObject())
        assertFalse(bridge.isEnabled())
        callPage("lego.dataLoad", JSONObject().put("data_url", "https://lego.test/page1.json").put("status", "success"))
        assertTrue(bridge.isReady())
        assertTrue(bridge.isEnabled())
    }
}
