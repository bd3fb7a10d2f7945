/*
 * Drives a SimpleAnswer component under Robolectric as a lesson room would, and checks what it
 * submits. answer() wraps the question JSON in ComponentData and a ComponentHolder whose room
 * views are dynamic proxies, creates the component in a container and returns its option list. The
 * registry proxy records each SubmitResult and the Finishable sets finished, so each test taps
 * options and submit, runs the main looper, then reads those two fields.
 */
package com.bytedance.edu.pony.lesson.simpleqa

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.edu.pony.framework.widgets.flowlayout.TagFlowLayout
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentRegistry
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeBean
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.VideoState
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.SubmitResult
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.cms.Node
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SimpleAnswerTest {

    @Before
    fun setUp() {
        // Each test points the app.api.url system property at the address AppServer.start()
        // returns, before any component is built.
        System.setProperty("app.api.url", AppServer.start())
    }

    private val submitted = mutableListOf<SubmitResult>()
    /**
     * Set only by the Finishable handed to DelegatingComponent, so true means the component called
     * finish.
     */
    private var finished = false

    /** The room's side of a component: answers land in its registry; before that it has none. */
    private val registry = Proxy.newProxyInstance(ComponentRegistry::class.java.classLoader, arrayOf(ComponentRegistry::class.java)) { _, method, args ->
        when (method.name) {
            "registerComponent" -> {
                // The third argument of registerComponent is the SubmitResult and the fourth is
                // the ResultCallback. Completing the callback at once lets the component go on as
                // though the room had stored the answer. hasComponent becomes true after the first
                // submit, and any other method returns the latest result, or null before there is
                // one.
                submitted += args[2] as SubmitResult
                (args[3] as ResultCallback).onComplete()
                null
            }
            "hasComponent" -> submitted.isNotEmpty()
            else -> submitted.lastOrNull()
        }
    } as ComponentRegistry

    /**
     * Proxies any room interface T. getComponentRegistry returns the shared registry,
     * isDetailShown returns false, and every other call returns null. It backs the detail view,
     * the graph model's second argument and the retry view.
     */
    private inline fun <reified T> room(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.name) {
            "getComponentRegistry" -> registry
            "isDetailShown" -> false
            else -> null
        }
    } as T

    private fun answer(content: String): TagFlowLayout {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LessonPrefs.init(RuntimeEnvironment.getApplication())
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val data = ComponentData("node-1", "simple qa", MetaContentType.ComponentTypeSimpleQA, ComponentType.SimpleQA, content, null)
        val holder = ComponentHolder(room<AiwareDetailView>(), "room-1", "ware-1",
            NodeGraphModel(NodeBean(Node.NodeBuilder().build()), room()), data,
            parallelComponentDatas = emptyList(), videoData = VideoState())
        val param = DelegatingComponent(room<AiRoomRetryView>(), holder, null, object : Finishable {
            override fun finish(reason: String?) {
                finished = true
            }
        })
        // The cast fails the test if the component built for this SimpleQA data is not a
        // SimpleAnswer.
        val simpleAnswer = param.newComponent() as SimpleAnswer
        simpleAnswer.create(container)
        // Runs any work that create() queued on the main looper, so the option views exist before
        // the test looks them up.
        shadowOf(Looper.getMainLooper()).idle()
        return container.findViewById(R.id.simple_tfl_options)
    }

    @Test
    fun singleChoiceFoundByItsServiceAnsweredAndSubmitted() {
        val options = answer(
            """{"qtype":"1","question":"Which is a prime?","options":[{"value":"4"},{"value":"7"},{"value":"9"}],
                "judge":false,"answer":1,"show_template":"2","background":{"material_id":"m1"}}"""
        )
        val submit = options.rootView.findViewById<TextView>(R.id.simple_tv_submit)
        // The three options in the JSON give three children, and submit starts disabled while none
        // is chosen.
        assertEquals(3, options.childCount)
        assertFalse(submit.isEnabled)

        // a tap on "4", then on "7": the single choice moves to "7"; an unjudged question counts as right
        options.getChildAt(0).performClick()
        options.getChildAt(1).performClick()
        submit.performClick()
        // 1100 ms of looper time lets tasks delayed after the submit tap run before the asserts
        // read submitted and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        assertEquals(1, submitted.size)
        val node = submitted[0].answerNode
        assertEquals(StudentComponentActionResult.StudentComponentActionResultAllRight, node.stu_result)
        // answer_res holds the chosen option's index as a string. "7" sits at index 1, so the list
        // is ["1"], and the earlier tap on "4" leaves no trace.
        assertEquals(listOf("1"), node.answers[0].answer_res)
        assertEquals(true, finished)
    }

    @Test
    fun judgedRightAnswerPlaysTheRightMarkAndIsSubmittedRight() {
        // the judged path marks the right option with the lesson's right-answer animation
        val options = answer(
            """{"qtype":"1","question":"Which is a prime?","options":[{"value":"4"},{"value":"7"},{"value":"9"}],
                "judge":true,"answer":1,"show_template":"2","background":{"material_id":"m1"}}"""
        )
        options.getChildAt(1).performClick()
        options.rootView.findViewById<TextView>(R.id.simple_tv_submit).performClick()
        // The judged path is given 3000 ms of looper time rather than 1100. Answer 1 matches the
        // tapped "7", so the result is all right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertEquals(1, submitted.size)
        assertEquals(StudentComponentActionResult.StudentComponentActionResultAllRight, submitted[0].answerNode.stu_result)
    }
}
