/*
 * Runs the question-answer component end to end. setUp starts a local API server, registers
 * question 77 and boots the app. createQuestion then builds a QuestionAnswer through
 * DelegatingComponent over dynamic-proxy room objects, whose registry collects every submitted
 * answer in submitted. Tests move the main looper with idleUntil or fixed idleFor steps, click
 * options and submit, and check the submitted answers, load failures, time-outs and the monitor
 * entries captured by monitorEntries. Two tests check QuestionContentEntity and ChoiceGridLayout
 * layout values directly, with no screen.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.eai.monitor.MonitorDepend
import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.edu.pony.lesson.qav2.entity.OptionContainerEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionEntity
import com.bytedance.edu.pony.lesson.qav2.entity.OptionItemEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionContentEntity
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionPicture
import com.bytedance.edu.pony.lesson.qav2.widgets.ChoiceGridLayout
import com.bytedance.edu.pony.lesson.qav2.widgets.ChoiceOptionContainer
import com.bytedance.edu.pony.lesson.qav2.widgets.QuestionBoardContainer
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiNodeHolder
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentRegistry
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeBean
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.VideoState
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.ResultCallback as LoadCallback
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.cms.Node
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.json.JSONObject
import org.junit.After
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
import stubs.server.AppServer
import stubs.server.QuestionApi
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuestionAnswerTest {

    /**
     * Every SubmitResult handed to the registry, in order. JUnit makes a new test instance for
     * each test method, so each test starts with an empty list.
     */
    private val submitted = mutableListOf<SubmitResult>()

    /** The room's side of a component: answers land in its registry. */
    private val registry = object : ComponentRegistry {
        override suspend fun loadComponent(id: String) {}
        override fun hasComponent(id: String) = false
        // Records the result and completes the callback in the same call, so the component sees
        // its submission accepted at once.
        override fun registerComponent(id: String, componentType: ComponentType, result: SubmitResult, callback: ResultCallback) {
            submitted += result
            callback.onComplete()
        }
        // Returns the latest submission whatever the id asked for; with nothing submitted yet,
        // last() throws.
        override fun getComponent(id: String): SubmitResult = submitted.last()
    }

    /**
     * Builds a proxy of interface T whose getComponentRegistry returns the registry above and
     * whose every other method returns null. Through it, the component's registry calls reach
     * submitted.
     */
    private inline fun <reified T> room(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.name) {
            "getComponentRegistry" -> registry
            else -> null
        }
    } as T

    @Before
    fun setUp() {
        // The API address, the privacy flag and the AccountService double are all put in place
        // before Application.onCreate runs, so the app starts with them already set.
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        RuntimeEnvironment.getApplication().onCreate()
        // Question 77 is a single choice (item_type 1) with option A "4" and option B "7"; its
        // right answer is B.
        QuestionApi.add(77L, JSONObject(
            """{"item_type":1,"struct_question":{"content":"Which is a prime?",
               "options":[{"option_id":"o1","option_values":[{"key":"A","value":"4"},{"key":"B","value":"7"}]}],
               "answers":[{"answer_id":1,"answer_type":1,"option_id":"o1","answer_res":["B"]}]}}"""
        ))
    }

    @After
    fun tearDown() = ShellTestDoubles.clear()

    /**
     * Alternately sleeps 20 ms and runs every due main-looper task until done() holds or 5000 ms
     * pass. It does not fail on timeout, so the assertions after it report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun questionFoundByItsServiceIsFetchedAnsweredAndSubmitted() {
        val (_, container) = createQuestion(77L, 60)
        val board = container.getChildAt(0) as QuestionBoardContainer
        // Waits until the option container holds question 77's two options. The safe call keeps
        // the check false while the container does not exist yet.
        idleUntil { board.findViewById<ChoiceOptionContainer>(R.id.optionContainer)?.childCount == 2 }
        val options = board.findViewById<ChoiceOptionContainer>(R.id.optionContainer)
        // the enter animation ends and the question starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val submit = board.findViewById<View>(R.id.qa_float_bar_submit)
        assertEquals(View.VISIBLE, submit.visibility)
        // Index 1 is option B, the right answer, so the submission below is expected to be judged
        // all right.
        options.getChildAt(1).performClick()
        assertTrue(options.getChildAt(1).isSelected)
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Gives the submit click 500 ms of looper time to reach the registry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(1, submitted.size)
        val answer = submitted[0].answerNode
        // The answer node carries the question id as the string "77", the result judged against
        // answer B, and the picked key.
        assertEquals("77", answer.item_id)
        assertEquals(StudentComponentActionResult.StudentComponentActionResultAllRight, answer.stu_result)
        assertEquals(listOf("B"), answer.answers[0].answer_res)
    }

    @Test
    fun aQuestionTheServerLacksIsReportedAsALoadFailure() {
        // Collects every error reported through the component's load callback; onSuccess is
        // ignored.
        val failures = mutableListOf<Throwable>()
        val callback = object : LoadCallback {
            override fun onSuccess() {}
            override fun onError(throwable: Throwable) {
                failures += throwable
            }
        }

        // the server's bank has no question 99, so the fetch fails and the lesson hears of it
        createQuestion(99L, 60, callback)
        // Waits up to five seconds for an error; exactly one is expected.
        idleUntil { failures.isNotEmpty() }
        assertEquals(1, failures.size)
    }

    /** The monitor entries logged from now on, each as it stood when logged. */
    private fun monitorEntries(): List<JSONObject> {
        val entries = mutableListOf<JSONObject>()
        // Replaces MonitorManager's dependency so that only logJson entries are kept. Text, event
        // and flagged logs are dropped, and isFlagEnabled answers false. The returned list is live
        // and fills while the code under test logs.
        MonitorManager.updateMonitorDepend(object : MonitorDepend {
            override fun logText(serviceName: String, str: String) {}
            override fun logJson(serviceName: String, json: JSONObject?) {
                // Reparsing json.toString() into a new JSONObject is what detaches each entry from
                // the object the logger keeps changing.
                entries += JSONObject(json.toString())
            }
            override fun logEvent(serviceName: String, header: JSONObject?, common: JSONObject?, event: JSONObject?) {}
            override fun getUserId() = ""
            override fun getNtpTime() = ""
            override fun logTextSecondary(serviceName: String, str: String) {}
            override fun logFlagged(key: String, jsonObject: JSONObject?) {}
            override fun isFlagEnabled() = false
        })
        return entries
    }

    @Test
    fun imagePreloadsAreLoggedByTheirOutcome() {
        val entries = monitorEntries()
        // Each listener gets its own empty JSONObject. The failure is logged first, so the
        // expected list is fail then success, each paired with its des text and service_status.
        ImagePreloadListener(JSONObject()).onLoadFailed(null, "a.png", null, true)
        ImagePreloadListener(JSONObject()).onResourceReady(null, "b.png", null, null, true)
        assertEquals(listOf("qav2_preload_img_fail" to MonitorLogger.TAG_RESULT_ERROR, "qav2_preload_img_succ" to MonitorLogger.TAG_RESULT_OK),
            entries.map { it.getString("des") to it.getInt("service_status") })
    }

    @Test
    fun aQuestionPreloadThatLoadsIsLoggedAsASuccess() {
        val entries = monitorEntries()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = QuestionAnswerService()
        // The service gets onCreate with the activity before preload, and onDestroy at the end of
        // the test.
        service.onCreate(activity)
        val bean = service.newComponentBean(ComponentData("qa-1", "qa", MetaContentType.ComponentTypeQAComponent, ComponentType.QA,
            """{"question_id":77,"duration":60}""", null))
        // The callback of preload's result is run directly. The !! operators make the test fail if
        // preload returns null or the result has no callback.
        service.preload(activity, bean)!!.callback!!.invoke()
        // Only entries whose des starts with qav2_preload_question_ count, so other entries logged
        // meanwhile do not break the equality check.
        val outcomes = { entries.map { it.getString("des") }.filter { it.startsWith("qav2_preload_question_") } }
        idleUntil { outcomes().isNotEmpty() }
        assertEquals(listOf("qav2_preload_question_succ"), outcomes())
        service.onDestroy()
    }

    /** Creates the QA component of question [questionId] the way the room does, on a new screen. */
    private fun createQuestion(questionId: Long, duration: Int, callback: LoadCallback? = null): Pair<QuestionAnswer, FrameLayout> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // For example, createQuestion(77L, 60) gives the content
        // {"question_id":77,"duration":60,"has_tips":false}.
        val data = ComponentData("qa-1", "qa", MetaContentType.ComponentTypeQAComponent, ComponentType.QA,
            """{"question_id":$questionId,"duration":$duration,"has_tips":false}""", null)
        // Both room objects come from room(), so registry calls made through the holder land in
        // submitted.
        val holder = ComponentHolder(room<AiwareDetailView>(), "room-1", "ware-1",
            AiNodeHolder(NodeBean(Node.NodeBuilder().build()), room()), data,
            parallelComponentDatas = emptyList(), videoData = VideoState())
        // finish is ignored here. When a callback is given, it receives the load outcome, as
        // aQuestionTheServerLacksIsReportedAsALoadFailure relies on.
        val param = DelegatingComponent(room<AiRoomRetryView>(), holder, null, object : Finishable {
            override fun finish(reason: String?) {}
        }, callback)
        // After create, callers expect the board as the container's first child and read it with
        // getChildAt(0).
        val qa = param.newComponent() as QuestionAnswer
        qa.create(container)
        return qa to container
    }

    /** Opens question [questionId], and waits for its enter animation to end and the question to start. */
    private fun openQuestion(questionId: Long, duration: Int): Pair<QuestionAnswer, QuestionBoardContainer> {
        val (qa, container) = createQuestion(questionId, duration)
        val board = container.getChildAt(0) as QuestionBoardContainer
        // Waits for at least one option rather than a fixed count, so it fits questions with any
        // number of options.
        idleUntil { (board.findViewById<ChoiceOptionContainer>(R.id.optionContainer)?.childCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return qa to board
    }

    @Test
    fun timeUpIsSubmittedOnceThoughTheLessonPausesAndResumesAfterIt() {
        // With a 5 s limit, 6 s of looper time goes one second past it, so exactly one timeout
        // result is expected.
        val (qa, _) = openQuestion(77L, 5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, submitted.size)
        assertEquals(StudentComponentActionResult.StudentComponentActionResultTimeout, submitted[0].answerNode.stu_result)

        // the lesson leaves the screen and comes back
        qa.pause()
        qa.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Pausing and resuming after the time-up must not submit again: the count stays at 1.
        assertEquals(1, submitted.size)
    }

    @Test
    fun multipleChoiceClearedForARetryKeepsSubmitOffOnceItsOnlyPickIsUndone() {
        // Question 78 is a multiple choice (item_type 7) over A "2", B "4" and C "7", with right
        // answers A and C.
        QuestionApi.add(78L, JSONObject(
            """{"item_type":7,"struct_question":{"content":"Which are primes?",
               "options":[{"option_id":"o1","option_values":[{"key":"A","value":"2"},{"key":"B","value":"4"},{"key":"C","value":"7"}]}],
               "answers":[{"answer_id":1,"answer_type":1,"option_id":"o1","answer_res":["A","C"]}]}}"""
        ))
        val (_, board) = openQuestion(78L, 60)
        val options = board.findViewById<ChoiceOptionContainer>(R.id.optionContainer)
        val submit = board.findViewById<View>(R.id.qa_float_bar_submit)
        // Picks A and B, a wrong pair but enough to enable submit.
        options.getChildAt(0).performClick()
        options.getChildAt(1).performClick()
        assertTrue(submit.isEnabled)

        // what a retry after a wrong answer runs: the picks are cleared
        board.questionBoard!!.refresh()
        assertFalse(submit.isEnabled)
        // After the reset, a single pick of C enables submit. Picking C again deselects it, which
        // leaves no pick and turns submit off.
        options.getChildAt(2).performClick()
        assertTrue(submit.isEnabled)
        options.getChildAt(2).performClick()
        assertFalse(options.getChildAt(2).isSelected)
        assertFalse(submit.isEnabled)
    }

    @Test
    fun aWidePictureStemWithoutOptionsStillLaysOut() {
        // a stem picture twice as wide as high, and no options
        val layout = QuestionContentEntity(QuestionPicture("http://127.0.0.1:1/stem.png", 200, 100, 2f)).layout
        assertEquals(0.5f, layout.firstColumnRatio, 0f)
        assertEquals(0, layout.hasMixedImage)
    }

    @Test
    fun fiveOptionsTwoToARowGetAThirdRow() {
        val app = RuntimeEnvironment.getApplication()
        // Five text options, A to E, each with an empty QuestionPicture.
        val items = listOf("A", "B", "C", "D", "E").map { OptionItemEntity(it, SpannableString(it), it, QuestionPicture()) }
        val layout = QuestionContentEntity(optionContainer = OptionContainerEntity(true, listOf(OptionEntity("o1", items)))).layout
        val grid = ChoiceGridLayout(app)
        // options 100 px wide: five don't fit in 300 px, two to a row do
        repeat(5) { index ->
            grid.measureChild(index, View(app).apply {
                measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
            })
        }
        // Each cell gets a view measured exactly 100 by 50 px. In 300 px the expected rows are
        // cells 0 and 1, then 2 and 3, then 4 alone. Each row's top sits one gap below the
        // previous row's bottom, so contentHeight comes to 3 × 50 plus two gaps.
        grid.layoutColumns(layout, 5, 300)

        assertEquals(grid.getCellBounds(1).top, grid.getCellBounds(0).top)
        assertEquals(grid.getCellBounds(1).bottom + grid.gap, grid.getCellBounds(2).top)
        assertEquals(grid.getCellBounds(3).bottom + grid.gap, grid.getCellBounds(4).top)
        assertEquals(50, grid.getCellBounds(4).height())
        assertEquals(grid.getCellBounds(4).bottom, grid.contentHeight)
    }
}
