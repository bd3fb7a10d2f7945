package com.edu.daliai.middle.airoom.lesson

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.facebook.soloader.SoLoader
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.im.ChatFragment
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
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
import stubs.server.StudyApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AiRoomFragmentTest {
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
        StudyApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        SoLoader.setInTestMode()
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    /** The room's fragments and player leave the process-wide repel list and sound pool. */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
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
    fun theAiPartShowsTheMaskHidesTheChatFollowsTheRoomAndOpensTheNotes() {
        controller = Robolectric.buildActivity(Host::class.java).setup()
        val host = controller.get()
        val room = ViewModelProvider(host).get(LessonRoomViewModel::class.java)
        room.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("r101").build())
        waitFor { room.roomInfo.value != null }
        val part = room.roomInfo.value!!.room_part_info_list[0]

        val fragment = AiRoomFragment.newInstance(
            "r101", part, BusinessScene.Live,
            EnterMonitorParams(SystemClock.elapsedRealtime(), "ai", "live")
        ) as AiRoomFragment
        host.supportFragmentManager.beginTransaction()
            .add(CONTAINER, fragment, "classroom_fragment").commitNow()

        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentById(R.id.container_mask) is AiRoomMaskFragment)
        assertTrue(children.findFragmentById(R.id.container_chat)!!.let { it is ChatFragment && it.isHidden })
        // The room's channel brings the current part.
        waitFor { fragment.viewModel.partId.value != null }
        assertEquals(1, fragment.viewModel.partId.value)

        // The mask's note button opens the notes area of the part's aiware (clicks count after its
        // throttle interval).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        children.findFragmentById(R.id.container_mask)!!.requireView()
            .findViewById<View>(R.id.note).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(children.findFragmentById(R.id.container_note) is NoteAreaFragment)
        assertEquals("w101", children.findFragmentById(R.id.container_note)!!.requireArguments().getString("aiware_id"))
    }

    companion object {
        private const val CONTAINER = 0x00ff0002
    }
}
