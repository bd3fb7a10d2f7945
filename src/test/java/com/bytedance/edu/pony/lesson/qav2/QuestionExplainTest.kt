/*
 * Opens the QuestionExplain component over one picture material and checks the control that ends
 * it. The test starts a local API server, boots the app with the privacy flag and an account
 * double, and initialises LessonPrefs. It then builds a ComponentHolder around component data
 * whose content names material m1 from its pack. After explain(false, 0L), create and a drained
 * main looper, qa_tv_no_question must show the qa_no_question text. Clicking it must finish the
 * component once, with a null reason.
 */
package com.bytedance.edu.pony.lesson.qav2

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.daliai.middle.R
import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeBean
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.VideoState
import com.edu.daliai.middle.airoom.core.components.DelegatingComponent
import com.edu.daliai.middle.airoom.core.components.Finishable
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.airoom.core.util.LessonPrefs
import com.edu.daliai.middle.common.ImageInfo
import com.edu.daliai.middle.common.MaterialType
import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.cms.MaterialContent
import com.edu.daliai.middle.common.cms.Node
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class QuestionExplainTest {

    /**
     * Every method of this proxy returns null, so these room objects supply no registry; the test
     * only observes the Finishable.
     */
    private inline fun <reified T> room(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ ->
        null
    } as T

    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun pictureExplainFoundByItsServiceShowsAndContinuesToTheNextNode() {
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        app.onCreate()
        // LessonPrefs is initialised with the app before the component is built.
        LessonPrefs.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // One picture material, m1, 100 by 100, which the content's material_id names.
        val pack = listOf(MaterialContent("m1", MaterialType.MaterialTypePicture, "m1.png", "png",
            ImageInfo(100, 100, "http://127.0.0.1:1/m1.png", "m1", "png"), null))
        val data = ComponentData("ex-1", "explain", MetaContentType.MaterialFileTypePicture, ComponentType.QAQuickMaterial,
            """{"material_id":"m1"}""", pack)
        val holder = ComponentHolder(room<AiwareDetailView>(), "room-1", "ware-1",
            NodeGraphModel(NodeBean(Node.NodeBuilder().build()), room()), data,
            parallelComponentDatas = emptyList(), videoData = VideoState())
        // Records each finish reason in call order, so the final check also shows that finish ran
        // exactly once.
        val finished = mutableListOf<String?>()
        val param = DelegatingComponent(room<AiRoomRetryView>(), holder, null, object : Finishable {
            override fun finish(reason: String?) {
                finished += reason
            }
        })

        val explain = param.newComponent() as QuestionExplain
        // explain is called before create, and the looper is then drained so posted view work has
        // run before the lookup.
        explain.explain(false, 0L)
        explain.create(container)
        shadowOf(Looper.getMainLooper()).idle()

        val next = container.findViewById<TextView>(R.id.qa_tv_no_question)
        assertEquals(next.context.getString(R.string.qa_no_question), next.text.toString())
        next.performClick()
        // A list holding a single null: one finish call, with no reason.
        assertEquals(listOf<String?>(null), finished)
    }
}
