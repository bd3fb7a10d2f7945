package com.edu.daliai.middle.linkmic

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.linkmic.idl.LinkMicData
import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LinkMicTest {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The call card's avatar pulses for as long as it shows: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun theTutorsCallOnTheStudentsFsmShowsTheCallCardOverTheAiPart() {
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
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) == null)

        // The tutor calls: the student's own FSM gets the "link_mic" field, sent over the channel.
        val call = LinkMicData.LinkMicDataBuilder().apply { linkMicId = "lm1"; roomId = "r101" }.build()
        RoomApi.setPrivateField("r101", "link_mic", FsmFieldStatus.FsmFieldStatusLinkMicStatusConnecting,
            LinkMicData.ADAPTER.encodeByteString(call))

        waitFor { fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) is LinkMicFragment }
        val panel = fragment.childFragmentManager.findFragmentById(R.id.container_linkmic) as LinkMicFragment
        // The panel opens on the call card, where the student answers or declines.
        assertTrue(panel.childFragmentManager.findFragmentById(R.id.applyFragment) is LinkMicApplyFragment)
    }

    companion object {
        private const val CONTAINER = 0x00ff0004
    }
}
