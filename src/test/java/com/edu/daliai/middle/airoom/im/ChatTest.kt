package com.edu.daliai.middle.airoom.im

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /** Stands where the lesson activity shows the part it entered. */
    class Host : AppCompatActivity() {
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
        // The open chat panel stays on the process-wide repel list.
        RepelManager.reset()
    }

    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out: " + state(), condition())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStudentsMessageToTheTutorGoesToTheRoomAndComesBackOnTheChannel() {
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
        val children = fragment.childFragmentManager
        val chat = children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_chat) as ChatFragment

        // The teacher's portrait on the mask opens the chat with the room's tutor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_mask)!!.requireView()
            .findViewById<View>(com.edu.daliai.middle.airoom.lesson.R.id.teacher_portrait).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!chat.isHidden)
        assertTrue(chat.requireView().findViewById<TextView>(R.id.title).text.contains("王老师"))

        // Write and send.
        chat.requireView().findViewById<View>(R.id.startChat).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChatInputDialog
        waitFor({ "no common words" }) { chat.viewModel().commonWords.value?.size == 3 }
        dialog.findViewById<EditText>(R.id.edittext).setText("老师，第二步没听懂")
        dialog.findViewById<View>(R.id.confirm).performClick()
        waitFor({ "not sent" }) { RoomApi.room("r101")!!.chat.size == 1 }
        waitFor({ "dialog still open" }) { !dialog.isShowing }

        // The room sends it back on the channel: the chat lists it.
        val list = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor({ "items ${list.adapter?.itemCount}" }) { (list.adapter?.itemCount ?: 0) > 0 }
        val adapter = list.adapter!!
        val shown = (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            texts(holder.itemView)
        }
        assertTrue(shown.toString(), shown.contains("老师，第二步没听懂"))
        assertEquals("g101", RoomApi.room("r101")!!.chat[0].group_id)
    }

    private fun ChatFragment.viewModel(): ChatFragmentViewModel =
        ViewModelProvider(this).get(ChatFragmentViewModel::class.java)

    companion object {
        private const val CONTAINER = 0x00ff0005
    }
}
