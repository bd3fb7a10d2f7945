package com.edu.daliai.middle.airoom.im

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgSendRequest
import com.edu.daliai.middle.common.ContentType
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.room.ChatContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.RoomApi

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before
    fun setUp() = AiRoomTestEnv.start()

    @After
    fun tearDown() {
        AiRoomTestEnv.release()
        // The open chat panel stays on the process-wide repel list.
        RepelManager.reset()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStudentsMessageToTheTutorGoesToTheRoomAndComesBackOnTheChannel() {
        val fragment = AiRoomTestEnv.openAiPart()
        val children = fragment.childFragmentManager
        val chat = children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_chat) as ChatFragment

        // The teacher's portrait on the mask opens the chat with the room's tutor.
        AiRoomTestEnv.passThrottle()
        children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_mask)!!.requireView()
            .findViewById<View>(com.edu.daliai.middle.airoom.lesson.R.id.teacher_portrait).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!chat.isHidden)
        assertTrue(chat.requireView().findViewById<TextView>(R.id.title).text.contains("王老师"))

        // Write and send.
        chat.requireView().findViewById<View>(R.id.startChat).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChatInputDialog
        waitFor({ "no common words" }) { chat.viewModel().commonWords.value?.size == 3 }
        // The common words stand whole in one row, apart.
        shadowOf(Looper.getMainLooper()).idle()
        val words = dialog.findViewById<RecyclerView>(R.id.common_words)
        val row = ClassroomTestEnv.bounds(words)
        val chips = (0 until words.childCount).map { ClassroomTestEnv.bounds(words.getChildAt(it)) }
        assertTrue("row $row, chips $chips", chips.size == 3 && chips.all { it[1] == chips[0][1] && it[1] >= row[1] && it[3] <= row[3] } &&
            chips.zipWithNext().all { (a, b) -> b[0] > a[2] })
        dialog.findViewById<EditText>(R.id.edittext).setText("老师，第二步没听懂")
        // The typed words are drawn dark on the white field.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AiRoomTestEnv.drawn(dialog.findViewById(R.id.edittext)).any { Color.luminance(it) < 0.1f })
        dialog.findViewById<View>(R.id.confirm).performClick()
        waitFor({ "not sent" }) { RoomApi.room("r101")!!.chat.size == 1 }
        waitFor({ "dialog still open" }) { !dialog.isShowing }

        // The room sends it back on the channel: the chat lists it.
        val list = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor({ "items ${list.adapter?.itemCount}" }) { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(shown(list).toString(), shown(list).contains("老师，第二步没听懂"))
        assertEquals("g101", RoomApi.room("r101")!!.chat[0].group_id)

        // A student's message and the tutor's reply reach the room before the next poll: both come in
        // one poll, each its own batch, and the chat lists both.
        send(UserRole.UserRoleStudent, "是第二步的移项")
        send(UserRole.UserRoleTutor, "移项要变号哦")
        waitFor({ "${shown(list)}" }) { shown(list).containsAll(listOf("是第二步的移项", "移项要变号哦")) }
    }

    @Test
    fun aTouchBesideTheMessagesClosesTheChat() {
        // The tutor wrote before the student came: the chat lists it.
        send(UserRole.UserRoleTutor, "移项要变号哦")
        val children = AiRoomTestEnv.openAiPart().childFragmentManager
        val chat = children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_chat) as ChatFragment
        AiRoomTestEnv.passThrottle()
        ClassroomTestEnv.tap(children.findFragmentById(com.edu.daliai.middle.airoom.lesson.R.id.container_mask)!!.requireView()
            .findViewById(com.edu.daliai.middle.airoom.lesson.R.id.teacher_portrait))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!chat.isHidden)
        val list = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor({ "items ${list.childCount}" }) { list.childCount > 0 }
        // A touch at the panel's end, beside the message, closes the panel.
        ClassroomTestEnv.tap(chat.requireView(), 0.95f, 0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.isHidden)
    }

    private fun shown(list: RecyclerView): List<String> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).flatMap { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            @Suppress("UNCHECKED_CAST")
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            texts(holder.itemView)
        }
    }

    /** A message to the room's chat group through the app's chat service, waiting for the room's answer. */
    private fun send(role: UserRole, text: String) {
        ChatStatusHub.chatService.sendMessage(ChatGroupMsgSendRequest.Builder()
            .setRoomId("r101").setGroupId(listOf("g101")).setSenderRole(role)
            .setChatContent(ChatContent.ChatContentBuilder().setContentType(ContentType.ContentTypeText).setContent(text).build())
            .build()).blockingGet()
    }

    private fun ChatFragment.viewModel(): ChatFragmentViewModel =
        ViewModelProvider(this).get(ChatFragmentViewModel::class.java)
}
