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
class LessonPlayerTest {
    /** Stands where the lesson activity shows the part it entered. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    @Before
    fun setUp() {
        System.setProperty("app.api.url", AppServer.start())
        RoomApi.load()
        AiwareApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        SoLoader.setInTestMode()
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun theAiPartPlaysTheAiwaresVideosInOrderToItsEnd() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val room = ViewModelProvider(host).get(LessonRoomViewModel::class.java)
        room.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("r101").build())
        waitFor { room.roomInfo.value != null }
        val fragment = AiRoomFragment.newInstance(
            "r101", room.roomInfo.value!!.room_part_info_list[0], BusinessScene.Live,
            EnterMonitorParams(SystemClock.elapsedRealtime(), "ai", "live")
        ) as AiRoomFragment
        host.supportFragmentManager.beginTransaction()
            .add(CONTAINER, fragment, "classroom_fragment").commitNow()

        val playerFragment = fragment.childFragmentManager
            .findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_lesson) as LessonPlayerFragment
        // The player enters the part's aiware through the server and plays its first node.
        waitFor { playerFragment.player.playData?.target?.titleText == "n1" }

        // Each video of the aiware plays for three seconds; the next node follows its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor { playerFragment.player.playData?.target?.titleText == "n2" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        waitFor { fragment.viewModel.finished.value == true }
        assertEquals(null, playerFragment.player.currentElement)
    }

    companion object {
        private const val CONTAINER = 0x00ff0003
    }
}
