package com.edu.daliai.middle.airoom.lesson

import android.os.Looper
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.ai.middle.study.util.StudyRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AiwareApi
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LessonActivityTest {

    @Before
    fun setUp() {
        System.setProperty("app.api.url", AppServer.start())
        RoomApi.load()
        AiwareApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out: " + state(), condition())
    }

    @Test
    fun theLessonCardEntersTheRoomShowsItsCurrentAiPartAndLeavesOnExit() {
        val app = RuntimeEnvironment.getApplication()
        // As a study card's "in progress" button does.
        StudyRouter.openLessonScheme(app, "r101", "k101", "1")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, opened.component?.className)

        val controller = Robolectric.buildActivity(LessonActivity::class.java, opened).setup()
        val activity = controller.get()
        // The room's public FSM names part 1, the AI part of aiware w101.
        val part = { activity.supportFragmentManager.findFragmentByTag("classroom_fragment") }
        waitFor({ "part ${part()}" }) { part() is AiRoomFragment }
        assertEquals("w101", (part() as AiRoomFragment).partInfo.aiware_id)
        assertEquals(1, RoomApi.room("r101")!!.users.size)

        // Leaving the live room tells the server.
        controller.pause().stop().destroy()
        waitFor({ "users ${RoomApi.room("r101")!!.users}" }) { RoomApi.room("r101")!!.users.isEmpty() }
    }
}
