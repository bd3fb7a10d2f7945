package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.UserStatus
import com.edu.daliai.middle.common.bsframework.FrameworkResources
import com.facebook.soloader.SoLoader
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
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LeaveRoomTest {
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
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        SoLoader.setInTestMode()
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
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
    fun theStudentInTheAiPartBeatsAsForegroundAndLeavingDuringClassAsksThenReportsOffline() {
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
        val statuses = { RoomApi.room("r101")!!.statuses }

        // The heartbeat reports the student in the part.
        waitFor({ "${statuses()}" }) { statuses()["student"] == UserStatus.UserStatusPlayForeground }
        // The class is on (the room channel says so): back asks first.
        waitFor { fragment.viewModel.fsmFieldStatus.value == FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring }
        val mask = fragment.childFragmentManager.findFragmentById(R.id.container_mask) as AiRoomMaskFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        mask.requireView().findViewById<View>(R.id.back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = mask.childFragmentManager.findFragmentByTag("leave_dialog") as DialogFragment
        assertTrue(!host.isFinishing)

        // "Leave": the student goes offline and the room closes.
        dialog.requireView().findViewById<View>(FrameworkResources.id.leftBtn).performClick()
        assertTrue(host.isFinishing)
        waitFor({ "${statuses()}" }) { statuses()["student"] == UserStatus.UserStatusOffline }
        assertEquals(1, statuses().size)
    }

    companion object {
        private const val CONTAINER = 0x00ff0006
    }
}
