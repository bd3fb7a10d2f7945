/*
 * Tests the classroom chat from the stub ImApi server to the screen. setUp enters a room through
 * RoomEnterRepo, starts a LiveMessageManager over a MessageDispatcher2, fills
 * PlaybackChatService's members through its generated injector and only then starts it; an
 * Operator listener collects every appended ChatItem into shown. Tests broadcast messages from the
 * stub server or send through the service, then check what was collected, what the server stored,
 * or what the student chat screens render. The ChatHost and GroupChatHost fragments give the chat
 * fragments their members the way their Dagger graphs would.
 */
package com.edu.classroom.im

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.decoder.Attention2Decoder
import com.edu.classroom.im.decoder.CallOneDecoder
import com.edu.classroom.im.decoder.ChatChannelDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.im.decoder.WallChatListDecoder
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import edu.drariza.chat.ChatItem
import edu.drariza.chat.PostMessageResponse
import edu.drariza.common.ClientType
import edu.drariza.common.ErrNo
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.clivia.Clivia
import com.android.clivia.ViewHolderModule
import com.android.clivia.ViewItemAdapter
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.im.ui.di.ChatItemModule
import com.edu.classroom.im.ui.view.item.TextChatViewItem
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel
import com.edu.daliai.middle.R
import edu.drariza.common.UserRoomRole
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.api.ChatDataController
import com.edu.classroom.im.ui.di.HasStudentChatBuilder
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragment
import com.edu.classroom.im.ui.group.di.GroupChatTextItemModule
import com.edu.classroom.im.ui.group.viewmodel.GroupStudentChatPlaybackViewModel
import com.edu.classroom.im.ui.group.PlaybackGroupStudentChatFragmentInjector as GroupChatMembers
import com.edu.classroom.im.ui.group.di.PlaybackGroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.di.StudentChatSubcomponent
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.im.ui.view.StudentChatFragmentInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ImApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatServiceTest {
    private val roomId = "8101"
    private lateinit var messages: LiveMessageManager
    private lateinit var service: PlaybackChatService
    /**
     * Every item the service appends, in order; a copy-on-write list so the test thread can read
     * it while appends may still arrive.
     */
    private val shown = CopyOnWriteArrayList<ChatItem>()

    @Before
    fun setUp() {
        val config = ClassroomTestEnv.start()
        // The config returned by ClassroomTestEnv.start gets the room id as its primaryText before
        // the room is entered.
        config.primaryText = roomId
        ImApi.reset()
        val app = RuntimeEnvironment.getApplication() as Application
        // The channel agent is initialised with the application before the room is entered.
        ChannelManagerAgent.init(app)
        // The entered room is cast to LiveRoomInfo; any other room type throws ClassCastException
        // here.
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        // Each key is a channel message type and picks the decoder for its payload.
        val dispatcher = MessageDispatcher2(
            mapOf(
                "chat" to ChatChannelDecoder(),
                "call_one" to CallOneDecoder(),
                "wall_chat_list" to WallChatListDecoder(),
                "attention_student_v2" to Attention2Decoder()
            )
        )
        messages = LiveMessageManager(dispatcher)
        // Blocks until the message manager has entered the room; tearDown exits it the same way.
        messages.onEnterRoom(room).blockingAwait()
        val fsm = FsmManager(dispatcher, mapOf("chat" to ChatFsmFieldDecoder()))
        service = PlaybackChatService(room(), roomId)
        // Members are set through the injector generated for ImManagerImpl, and all of them before
        // start.
        ImManagerImpl_MembersInjector.injectMessageDispatcher(service, dispatcher)
        ImManagerImpl_MembersInjector.injectGroupStateManager(service, GroupStateMachine(dispatcher))
        ImManagerImpl_MembersInjector.injectFsmManager(service, fsm)
        ImManagerImpl_MembersInjector.injectContext(service, app)
        ImManagerImpl_MembersInjector.injectRetrofit(service, ClassroomConfig2.instance.networkService)
        ImManagerImpl_MembersInjector.injectPlayStatusHandler(service, object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        })
        service.start()
        // Registered for the Reload operator class with the default filter, yet only Append
        // operators are collected.
        service.registerChatDataChangeListener(Operator.Reload::class.java, ChatItemFilter.DEFAULT_FILTER, object : OperatorListener {
            override fun onOperator(operator: Operator) {
                if (operator is Operator.Append) shown.addAll(operator.items)
            }
        })
    }

    // The room the classroom's core graph hands the chat (its managers are not in the build yet):
    // only what the chat reads of it.
    private fun room() = object : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    @After
    fun tearDown() {
        // Stopped before the message manager leaves the room, reversing the order of setUp.
        service.stop()
        messages.onExitRoom().blockingAwait()
    }

    /**
     * A teacher message from user t1 named Teacher, with no room role set.
     */
    private fun teacherSays(id: String, text: String) = ChatItem.Builder().msg_id(id).content(text)
        .user_info(ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("Teacher").build())
        .chat_type(ChatItem.ChatType.ChatTypeUser).build()

    /**
     * A message from user t1 named Li with the room-teacher role; the rich text is empty unless a
     * mention is passed.
     */
    private fun roomTeacherSays(id: String, text: String, rich: ChatItem.RichTextInfo = ChatItem.RichTextInfo.Builder().build()) =
        ChatItem.Builder().msg_id(id).content(text)
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("Li").user_role(UserRoomRole.UserRoomRoleRoomTeacher).build())
            .rich_text_info(rich)
            .chat_type(ChatItem.ChatType.ChatTypeUser).build()

    @Test
    fun aMessageFromTheServerShowsInTheChatOnce() {
        ImApi.broadcast(roomId, listOf(teacherSays("t-1", "hello class")))
        // The second broadcast repeats t-1 next to the new t-2, so the service has to drop the
        // repeated id.
        ImApi.broadcast(roomId, listOf(teacherSays("t-1", "hello class"), teacherSays("t-2", "open page 3")))

        ClassroomTestEnv.waitFor { shown.size >= 2 }
        // The 700 ms pause and a wait whose condition already holds give a late duplicate time to
        // arrive before the exact list is checked.
        Thread.sleep(700)
        ClassroomTestEnv.waitFor { true }
        // Exactly two items in broadcast order, t-1 only once.
        assertEquals(listOf("hello class", "open page 3"), shown.map { it.content })
        assertEquals("Teacher", shown[0].user_info?.user_name)
    }

    @Test
    fun aSentMessageReachesTheServerAndShowsOnce() {
        var answer: PostMessageResponse? = null
        service.sendMessage("I see it") { answer = it }

        ClassroomTestEnv.waitFor { answer != null && shown.isNotEmpty() }
        Thread.sleep(700)
        ClassroomTestEnv.waitFor { true }
        // single() fails unless the stub server holds exactly one posted message.
        val posted = ImApi.room(roomId).items.single()
        assertEquals("I see it", posted.content)
        assertEquals(ClassroomTestEnv.USER_ID, posted.user_info?.user_id)
        // The message shown is the one the server stored, by its msg_id, and only once.
        assertEquals(listOf(posted.msg_id), shown.map { it.msg_id })
    }

    @Test
    fun aBannedStudentsMessageIsRefusedAndSetsTheUserBan() {
        // The student is on the stub server's ban list before sending.
        ImApi.room(roomId).banned.add(ClassroomTestEnv.USER_ID)
        var done = false
        var answer: PostMessageResponse? = null
        service.sendMessage("let me talk") { answer = it; done = true }

        ClassroomTestEnv.waitFor { done }
        assertEquals(ErrNo.CHAT_USER_BANNED, answer?.err_no)
        // Bit 0x01 of banStatus must be set after the refusal; a null status counts as 0.
        assertEquals(1, (service.banStatus.value ?: 0) and 0x01)
        // Nothing was stored on the server for the refused message.
        assertNull(ImApi.room(roomId).items.firstOrNull())
    }

    @Test
    fun aTeacherMessageShowsAsAChatRowWithTheStudentsMentionHighlighted() {
        // The tri-split chat's view model and list adapter, as the application and the chat's Dagger graph set them up
        Clivia.initialize(Clivia.Builder().build())
        val model = StudentChatViewModel(service, object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        })
        // Registered with false before the chat listener is set.
        model.registerReloadFilter(false)
        // Built the way the chat's view-holder module builds it, with the text chat item as its
        // only factory.
        val adapter = ViewItemAdapter(ViewHolderModule.provideViewHolderFactoryMap(setOf(ChatItemModule.provideImTextChatItem(service))))
        val rows = CopyOnWriteArrayList<TextChatViewItem>()
        model.setChatListener(object : OperatorListener {
            override fun onOperator(operator: Operator) {
                if (operator is Operator.Append) rows.addAll(operator.items.map { TextChatViewItem(it) })
            }
        })
        // Offset 0 puts the mention at the start of the content, and at_info names this student.
        val mention = ChatItem.RichTextInfo.PlaceHolder.Builder().offset(0)
            .at_info(ChatItem.RichTextInfo.PlaceHolder.AtInfo.Builder().user_id(ClassroomTestEnv.USER_ID).user_name("Mia").build())
            .build()
        ImApi.broadcast(roomId, listOf(roomTeacherSays("t-9", "@Mia well done", ChatItem.RichTextInfo.Builder().placeholder_list(listOf(mention)).build())))

        ClassroomTestEnv.waitFor { rows.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val item = rows.single()
        // The holder is made with the view type that the row reports, inside a bare FrameLayout.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), item.getViewType())
        item.bindViewHolder(holder)
        val text = holder.itemView.findViewById<TextView>(R.id.tv_msg_content).text as Spanned
        // The row shows the sender's name, the role in full-width brackets and a full-width colon
        // ahead of the content.
        assertEquals("Li（主讲）：@Mia well done", text.toString())
        // The mention of this student starts after the colon and takes the teacher's name colour
        val mentionColor = ContextCompat.getColor(app, R.color.color_ai_im_main_teacher_name)
        assertTrue(text.getSpans(0, text.length, ForegroundColorSpan::class.java).any {
            // That prefix, "Li", two brackets, two role characters and the colon, is 7 characters
            // long, so content offset 0 becomes 7 and "@Mia" runs from 7 up to 11.
            text.getSpanStart(it) == 7 && text.getSpanEnd(it) == 11 && it.foregroundColor == mentionColor
        })
    }

    @Test
    fun theTriSplitChatScreenShowsAServerMessage() {
        Clivia.initialize(Clivia.Builder().build())
        val (_, list) = openTriSplitChat()

        // The screen shows teachers' and students' messages; one from the room teacher arrives
        ImApi.broadcast(roomId, listOf(roomTeacherSays("t-1", "hello class")))
        ClassroomTestEnv.waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        // Only the end is checked, since the row puts the sender's name in front of the content.
        assertTrue(rowText(list, 0).endsWith("hello class"))
    }

    @Test
    fun theTeacherOnlySwitchShowsTheTeachersEarlierMessage() {
        // UiConfig is initialised only if getInstance throws, so an earlier initialisation is
        // kept.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        Clivia.initialize(Clivia.Builder().build())
        ImApi.broadcast(roomId, listOf(roomTeacherSays("t-1", "hello class")))
        // The message is in the service before the screen opens, so the list starts out without
        // it.
        ClassroomTestEnv.waitFor { shown.isNotEmpty() }

        // The screen opens empty after the message came; the student switches to the teacher's messages only
        val (chat, list) = openTriSplitChat()
        // Pending main-looper work runs before the click.
        shadowOf(Looper.getMainLooper()).idle()
        // After the click the teacher's earlier message must come into the list.
        chat.requireView().findViewById<View>(R.id.iv_only_show_teacher_container).performClick()
        ClassroomTestEnv.waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        assertTrue(rowText(list, 0).endsWith("hello class"))
    }

    @Test
    fun theMiniGroupPlaybackChatShowsTheRoomsMessages() {
        Clivia.initialize(Clivia.Builder().build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The host injects the mini-group chat fragment with a playback view model over the same
        // service.
        val host = GroupChatHost(service)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val chat = PlaybackGroupStudentChatFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, chat).commitNow()
        // The list is found by id in the inflated fragment; !! fails at once if the layout lacks
        // it.
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rv_chat)!!

        ImApi.broadcast(roomId, listOf(teacherSays("g-1", "well done, group 2")))
        ClassroomTestEnv.waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        assertTrue(rowText(list, 0).endsWith("well done, group 2"))
    }

    /** Opens the tri-split chat screen in its host; returns the chat fragment and its message list. */
    private fun openTriSplitChat(): Pair<StudentChatFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = ChatHost(service)
        // The host goes in first, since the chat fragment is added into the host's own container.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val chat = StudentChatFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, chat).commitNow()
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rv_chat)!!
        return chat to list
    }

    private fun rowText(list: RecyclerView, position: Int): String {
        // Measured at exactly 1000 by 2000 and laid out so the RecyclerView creates view holders;
        // a position that has none throws at the !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_msg_content)!!.text.toString()
    }

    // The screen that holds the tri-split chat hands it its child graph; this one fills the fragment through the
    // graph's own injector with what the classroom graph provides.
    class ChatHost(private val service: ChatDataController) : Fragment(), HasStudentChatBuilder {
        /**
         * A fresh view id, used for the container the child chat fragment is added to.
         */
        val containerId = View.generateViewId()
        private val sink = object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        /**
         * The builder ignores the fragment it is given and returns itself; build yields a
         * subcomponent whose inject sets each member.
         */
        override fun getStudentChatBuilder(): StudentChatSubcomponent.Builder = object : StudentChatSubcomponent.Builder {
            override fun fragment(fragment: StudentChatFragment): StudentChatSubcomponent.Builder = this

            override fun build(): StudentChatSubcomponent = object : StudentChatSubcomponent {
                override fun inject(fragment: StudentChatFragment) {
                    // Each inject builds a new view model factory, adapter, gesture helper and ASR
                    // engine, all around the same service.
                    StudentChatFragmentInjector.setViewModelFactory(fragment, ViewModelFactory(dagger.Lazy { StudentChatViewModel(service, sink) }))
                    StudentChatFragmentInjector.setAdapter(fragment, ViewItemAdapter(ViewHolderModule.provideViewHolderFactoryMap(setOf(ChatItemModule.provideImTextChatItem(service)))))
                    StudentChatFragmentInjector.setGestureDetectHelper(fragment, GestureHub())
                    StudentChatFragmentInjector.setLogger(fragment, sink)
                    StudentChatFragmentInjector.setAsrEngine(fragment, AsrEngine())
                }
            }
        }
    }

    // The accompany playback screen hands the mini-group chat its members the same way.
    class GroupChatHost(private val service: ChatDataController) : Fragment(), PlaybackGroupStudentChatFragmentInjector {
        /**
         * A fresh view id for the child fragment's container.
         */
        val containerId = View.generateViewId()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        override fun inject(fragment: PlaybackGroupStudentChatFragment) {
            // The ui.group injector's setters are called under the GroupChatMembers alias, keeping
            // them apart from the di injector this host implements, which has the same simple
            // name.
            GroupChatMembers.injectViewModelFactory(fragment, ViewModelFactory(dagger.Lazy { GroupStudentChatPlaybackViewModel(service) }))
            GroupChatMembers.injectAdapter(fragment, ViewItemAdapter(ViewHolderModule.provideViewHolderFactoryMap(setOf(GroupChatTextItemModule.provideGroupChatTextItem(service)))))
            GroupChatMembers.injectLogger(fragment, object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            })
        }
    }
}
