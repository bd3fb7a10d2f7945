/*
 * Tests the self-questioning component. open builds a SelfAnswer through DelegatingComponent over
 * proxy room objects and a proxy lesson video, then drains the main looper. Option taps end in the
 * registry, which collects each submission in submitted. videoCalls records every video method the
 * component calls, so tests can check for pause and resume. Other tests parse ComponentData
 * straight into a SelfQABean with newComponentBean and check AnswerJudge's verdicts without a
 * screen.
 */
package com.bytedance.edu.pony.lesson.selfqa

import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.edu.pony.lesson.common.beans.ComponentResult
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfAnswerOptionType
import com.bytedance.edu.pony.lesson.selfqa.bean.SelfQABean
import com.bytedance.edu.pony.lesson.selfqa.widgets.OptionsContainer
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.AiRoomTestEnv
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
import com.edu.daliai.middle.airoom.core.components.newComponentBean
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.airoom.core.video.IVideoWidget
import com.edu.daliai.middle.common.ImageInfo
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.StudentComponentActionResult
import com.edu.daliai.middle.common.cms.MaterialContent
import com.edu.daliai.middle.common.cms.Node
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SelfAnswerTest {

    @Before
    fun setUp() {
        // Only the API address is set here; this class neither boots the application nor installs
        // an account double.
        System.setProperty("app.api.url", AppServer.start())
    }

    /**
     * Every SubmitResult that reaches the registry, in order.
     */
    private val submitted = mutableListOf<SubmitResult>()

    /** The room's side of a component: answers land in its registry. */
    private val registry = object : ComponentRegistry {
        override suspend fun loadComponent(id: String) {}
        override fun hasComponent(id: String) = false
        // Records the result and completes the callback in the same call.
        override fun registerComponent(id: String, componentType: ComponentType, result: SubmitResult, callback: ResultCallback) {
            submitted += result
            callback.onComplete()
        }
        // Returns the latest submission whatever the id asked for, and throws if there is none
        // yet.
        override fun getComponent(id: String): SubmitResult = submitted.last()
    }

    /**
     * Proxy of interface T: getComponentRegistry gives the registry above, isDetailShown answers
     * false, and every other method returns null.
     */
    private inline fun <reified T> room(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when (method.name) {
            "getComponentRegistry" -> registry
            "isDetailShown" -> false
            else -> null
        }
    } as T

    /**
     * Names of the IVideoWidget methods the component calls, in call order, repeats included.
     */
    private val videoCalls = mutableListOf<String>()

    /** The lesson video, a device: a fixed display area, at the start of the question. */
    private val video = Proxy.newProxyInstance(IVideoWidget::class.java.classLoader, arrayOf(IVideoWidget::class.java)) { _, method, _ ->
        videoCalls += method.name
        // Answers by return type, not by method name. Any method returning Rect gets 1280 by 720
        // at the origin, any long method gets 5000, any boolean method gets true, and anything
        // else gets null.
        when (method.returnType) {
            Rect::class.java -> Rect(0, 0, 1280, 720)
            java.lang.Long.TYPE -> 5000L
            java.lang.Boolean.TYPE -> true
            else -> null
        }
    } as IVideoWidget

    /**
     * Wraps content JSON, with an optional material pack, as the component data of
     * self-questioning node node-1.
     */
    private fun selfQuestioning(content: String, pack: List<MaterialContent>? = null) =
        ComponentData("node-1", "self qa", MetaContentType.ComponentTypeSelfQuestioning, ComponentType.SelfQuestioning, content, pack)

    /** Opens the question on a screen, as the room does, over the lesson video. */
    private fun open(data: ComponentData): Pair<FragmentActivity, SelfAnswer> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LessonPrefs.init(RuntimeEnvironment.getApplication())
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val holder = ComponentHolder(room<AiwareDetailView>(), "room-1", "ware-1",
            NodeGraphModel(NodeBean(Node.NodeBuilder().build()), room()), data,
            parallelComponentDatas = emptyList(), videoData = VideoState())
        val param = DelegatingComponent(room<AiRoomRetryView>(), holder, null, object : Finishable {
            override fun finish(reason: String?) {}
        })
        val selfAnswer = param.newComponent() as SelfAnswer
        // The video is bound before create, so video calls made during create are already recorded
        // in videoCalls.
        selfAnswer.bindVideoWidget(video)
        selfAnswer.create(container)
        // Runs the due main-looper tasks so that posted setup work has run before the caller reads
        // qaView.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to selfAnswer
    }

    @Test
    fun selfQuestioningFoundByItsServiceAnswersAndSubmits() {
        // Options are 4, 7 and 9, and answer 1 is option "7" at index 1. duration 10 is what the
        // timer shows as "10".
        val (activity, selfAnswer) = open(selfQuestioning(
            """{"question":"Which is a prime?","options":[{"text":"4"},{"text":"7"},{"text":"9"}],
                "answer":1,"start_time":"00:00:05.000","duration":10,"option_type":"1"}"""
        ))

        val board = selfAnswer.qaView!!
        // the board shows at most the question's first 15 characters
        assertEquals("Which is a prim", board.findViewById<TextView>(R.id.self_qa_question_title).text.toString())
        assertEquals("10", board.findViewById<TextView>(R.id.self_qa_text_question_timer).text.toString())
        val options = board.findViewById<OptionsContainer>(R.id.self_qa_question_options_container)
        assertEquals("7", options.getOptionTextView(1)!!.text.toString())

        // the student presses and lets go of the second option, inside its hit area
        val option = options.getOptionView(1)!!
        // y is 60 dp turned into pixels with the screen density, and x is 10 px. A down and an up
        // at the same point, 50 ms apart, make one tap.
        val y = 60f * activity.resources.displayMetrics.density
        val now = SystemClock.uptimeMillis()
        option.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, y, 0))
        option.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // One submission is expected, judged all right. answer_res holds the picked index as a
        // string, "1", not the option text "7".
        assertEquals(1, submitted.size)
        val answer = submitted[0].answerNode
        assertEquals(StudentComponentActionResult.StudentComponentActionResultAllRight, answer.stu_result)
        assertEquals(listOf("1"), answer.answers[0].answer_res)
        assertEquals(View.VISIBLE, option.optionJudgementView.visibility)
        // attemptCount reads 0 after the right answer.
        assertEquals(0, SelfQAManager.attemptCount)

        // after the feedback the board leaves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        // After 2500 ms of looper time the board is expected to be INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, board.visibility)
    }

    @Test
    fun pictureOptionsTakeTheirMaterialsUrl() {
        // Two picture materials, while the options below name them in reverse order, m2 first.
        val pack = listOf("m1", "m2").map {
            MaterialContent(it, MaterialType.MaterialTypePicture, "$it.png", "png",
                ImageInfo(100, 100, "http://127.0.0.1/$it.png", it, "png"), null)
        }
        val bean = selfQuestioning(
            """{"question":"Pick the triangle","options":[{"material_id":"m2"},{"material_id":"m1"}],
                "answer":0,"start_time":"00:01:02.500","duration":8,"option_type":"2"}""", pack
        ).newComponentBean() as SelfQABean
        // Options keep the content's order, and each takes the url of the material with its id, so
        // option 0 gets m2.png.
        assertEquals(SelfAnswerOptionType.Image, bean.options[0].type)
        assertEquals("http://127.0.0.1/m2.png", bean.options[0].getValue())
        assertEquals("http://127.0.0.1/m1.png", bean.options[1].getValue())
        // start_time "00:01:02.500" is 60000 + 2500 = 62500 ms, while duration comes back
        // unchanged as 8.
        assertEquals(62500L, bean.startTime())
        assertEquals(8L, bean.duration())
    }

    @Test
    fun theVideoPausedForPictureOptionsPlaysOnOnceTheyHaveLoaded() {
        val picture = File.createTempFile("option", ".png")
        ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture)
        val pack = listOf("m1", "m2").map {
            MaterialContent(it, MaterialType.MaterialTypePicture, "$it.png", "png",
                ImageInfo(40, 40, Uri.fromFile(picture).toString(), it, "png"), null)
        }
        open(selfQuestioning(
            """{"question":"Pick the triangle","options":[{"material_id":"m2"},{"material_id":"m1"}],
                "answer":0,"start_time":"00:00:05.000","duration":8,"option_type":"2"}""", pack
        ))
        // pause has already been called by the time open returns.
        assertTrue("pause" in videoCalls)

        // the pictures load on Glide's threads and arrive on the main thread
        AiRoomTestEnv.waitFor({ "video calls $videoCalls" }) { "resume" in videoCalls }
    }

    @Test
    fun noChoiceIsATimeoutAndTheRightOneIsAllRight() {
        // With no options at all, judge still rates index 2 AllRight, so the verdict rests on the
        // picked index and answer. -1, no pick, is Timeout, and another index such as 0 is Wrong.
        val bean = SelfQABean(options = emptyList(), answer = 2, optionType = SelfAnswerOptionType.Text)
        assertEquals(ComponentResult.Timeout, AnswerJudge.judge(bean, -1))
        assertEquals(ComponentResult.AllRight, AnswerJudge.judge(bean, 2))
        assertEquals(ComponentResult.Wrong, AnswerJudge.judge(bean, 0))
    }
}
