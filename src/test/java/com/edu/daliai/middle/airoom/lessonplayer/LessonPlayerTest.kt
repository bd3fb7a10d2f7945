package com.edu.daliai.middle.airoom.lessonplayer

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.facebook.soloader.SoLoader
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.AiwareApi
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LessonPlayerTest {
    /** Stands where the lesson activity shows the part it entered. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    private lateinit var controller: ActivityController<Host>

    @Before
    fun setUp() {
        System.setProperty("app.api.url", AppServer.start())
        RoomApi.load()
        AiwareApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        SoLoader.setInTestMode()
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    /** The player leaves the process-wide repel list and sound pool. */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the condition with the clock running: the video stand-in plays by the main looper's clock. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun theAiPartPlaysTheAiwaresVideosInOrderToItsEnd() {
        controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        val room = ViewModelProvider(host).get(LessonRoomViewModel::class.java)
        room.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("r101").build())
        waitFor { room.roomInfo.value != null }
        val fragment = AiRoomFragment.newInstance(
            "r101", room.roomInfo.value!!.room_part_info_list[0], BusinessScene.Live,
            EnterMonitorParams(SystemClock.elapsedRealtime(), "ai", "live")
        ) as AiRoomFragment
        host.supportFragmentManager.beginTransaction()
            .add(CONTAINER, fragment, "classroom_fragment").commitNow()

        // What the room shows when the part ends (the playback seek bar reads it the same way).
        var finished = false
        fragment.viewModel.finished.observe(host) { finished = it }
        val playerFragment = fragment.childFragmentManager
            .findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_lesson) as LessonPlayerFragment
        // The player enters the part's aiware through the server and plays its first node.
        waitFor { playerFragment.player.playData?.target?.titleText == "n1" }

        // Each video of the aiware plays for three seconds; the next node follows its end.
        waitFor { playerFragment.player.playData?.target?.titleText == "n2" }
        waitFor { finished }
        assertEquals(null, playerFragment.player.currentElement)
    }

    companion object {
        private const val CONTAINER = 0x00ff0003
    }
}
