/*
 * Follows one question from the stub server to the QA preview screen. The test points the app at
 * the stub server, records privacy consent, installs a signed-in account double and reruns
 * onCreate, so the application starts with all three in place. It then seeds the question with
 * three options, opens the debug panel by route, and clicks its preview button. Next it checks the
 * model carried in the started intent and builds the preview from that intent. The seeded question
 * must exist before the preview loads it. The account double is cleared after the test.
 */
package com.edu.daliai.middle.project

import android.os.Looper
import android.view.View
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.edu.pony.lesson.qav2.widgets.ChoiceOptionContainer
import com.bytedance.router.SmartRouter
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.roma.model.project.Qav2PreviewSchemeModel
import com.edu.daliai.middle.shell.ShellTestDoubles
import com.edu.ev.latex.android.LaTeXtView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import stubs.server.QuestionApi

@RunWith(RobolectricTestRunner::class)
class Qav2PreviewActivityTest {
    @After
    fun tearDown() = ShellTestDoubles.clear()

    @Test
    fun theDebugPanelPreviewsAQuestionFromTheServer() {
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        val app = RuntimeEnvironment.getApplication()
        app.onCreate()
        // the panel's preview button asks for question 801120539
        QuestionApi.add(801120539L, JSONObject(
            """{"item_type":2,"struct_question":{"content":"Which are even?",
               "options":[{"option_id":"o1","option_values":[{"key":"A","value":"2"},{"key":"B","value":"3"},{"key":"C","value":"4"}]}],
               "answers":[{"answer_id":1,"answer_type":1,"option_id":"o1","answer_res":["A","C"]}]}}"""
        ))
        SmartRouter.buildRoute(app, "//project/page").open()
        // The panel is built from the intent the route started, so its state matches a routed
        // open.
        val panel = Robolectric.buildActivity(ProjectActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        panel.findViewById<View>(R.id.btnQav2).performClick()
        // The preview intent is started on the application rather than on the panel, so it is read
        // from the application's shadow.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Qav2PreviewActivity::class.java.name, opened.component!!.className)
        // the router's intent adapter hands the button's model over under the schema-model extra
        val model = opened.getParcelableExtra<Qav2PreviewSchemeModel>("param_schema_model")!!
        assertEquals(801120539L, model.itemId)
        assertEquals(Qav2PreviewSchemeModel.Test.TEST2, model.test)
        // The item id, test mode and extra params come from the model attached by the panel's
        // button, not from the server response.
        assertEquals(mapOf("3" to "4"), model.schemaExtraParams)

        val preview = Robolectric.buildActivity(Qav2PreviewActivity::class.java, opened).setup().get()
        // Idling runs the pending looper work, including the question fetch, before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val title = preview.findViewById<LaTeXtView>(R.id.title)
        // contains is used rather than equals, so the title may hold more than the seeded content
        // text.
        assertTrue(title.text.toString().contains("Which are even?"))
        // The seeded question has three option values, so the container is expected to hold three
        // children.
        assertEquals(3, preview.findViewById<ChoiceOptionContainer>(R.id.optionContainer).childCount)
    }
}
