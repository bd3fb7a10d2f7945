/*
 * Robolectric test of the mini-group student chat: a group member's message must show as a bubble
 * in that member's place, and tapping the first emoji in the float panel must send it to the room.
 * setUp enters the room, shares one dispatcher between the message manager, FsmManager,
 * GroupStateMachine and a PlaybackChatService wired through the members injector. The test builds
 * the group chat view model over those, hands it to both fragments and the tools bar through Host,
 * feeds the group state machine a group, waits out the history window, then broadcasts a message
 * and clicks an emoji. Managers the chat only watches are reflection proxies from idle().
 */
package com.edu.classroom.im.ui.group

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.ApertureProvider
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.classgame.InjectedClassGameManager
import com.edu.classroom.classvideo.VideoManagerImpl
import com.edu.classroom.classvideo.VideoMessageHelper
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.follow.AudioFollowManager
import com.edu.classroom.follow.LiveInteractiveSceneProvider
import com.edu.classroom.im.ImManagerImpl_MembersInjector
import com.edu.classroom.im.PlaybackChatService
import com.edu.classroom.im.decoder.ChatChannelDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.im.ui.group.di.GroupStudentChatFragmentInjector
import com.edu.classroom.im.ui.group.view.GroupEmojiPopView
import com.edu.classroom.im.ui.group.viewmodel.GroupChatStatusViewModel
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageHost
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem
import edu.drariza.common.ChannelConfig
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.GroupStatisticInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfig
import edu.drariza.common.UserBasicInfo
import edu.drariza.common.UserCurStatus
import edu.drariza.common.UserCurrentState
import edu.drariza.common.UserRoomRole
import edu.drariza.common.UserStimulateInfo
import io.reactivex.Completable
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ImApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveGroupStudentChatTest {
    private val roomId = "8501"
    private lateinit var messages: LiveMessageManager
    private lateinit var service: PlaybackChatService
    /**
     * Kept as fields because the test body passes the dispatcher, group state machine and
     * FsmManager to the view model and its helpers.
     */
    private lateinit var dispatcher: MessageDispatcher2
    private lateinit var groups: GroupStateMachine
    private lateinit var fsm: FsmManager

    @Before
    fun setUp() {
        val config = ClassroomTestEnv.start()
        config.primaryText = roomId
        ImApi.reset()
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        // Only the chat channel is decoded here.
        dispatcher = MessageDispatcher2(mapOf("chat" to ChatChannelDecoder()))
        messages = LiveMessageManager(dispatcher)
        messages.onEnterRoom(room).blockingAwait()
        fsm = FsmManager(dispatcher, mapOf("chat" to ChatFsmFieldDecoder()))
        // Inside apply, roomId resolves to the state machine's own property, so the test's value
        // is qualified with this@LiveGroupStudentChatTest.
        groups = GroupStateMachine(dispatcher).apply {
            messageRepo = LatestStateRepo()
            roomId = this@LiveGroupStudentChatTest.roomId
        }
        service = PlaybackChatService(room(), roomId)
        ImManagerImpl_MembersInjector.injectMessageDispatcher(service, dispatcher)
        ImManagerImpl_MembersInjector.injectGroupStateManager(service, groups)
        ImManagerImpl_MembersInjector.injectFsmManager(service, fsm)
        ImManagerImpl_MembersInjector.injectContext(service, app)
        ImManagerImpl_MembersInjector.injectRetrofit(service, ClassroomConfig2.instance.networkService)
        // registry is a property initializer, run when the test instance is constructed, so it is
        // already set when setUp runs even though it is declared below.
        ImManagerImpl_MembersInjector.injectPlayStatusHandler(service, registry)
    }

    @After
    fun tearDown() {
        service.stop()
        messages.onExitRoom().blockingAwait()
    }

    /**
     * Accepts playback listeners and drops them; the service and the follow manager both get this
     * same registry.
     */
    private val registry = object : PlaybackListenerRegistry {
        override fun addListener(listener: PlaybackListener2) {}
        override fun removeListener(listener: PlaybackListener2) {}
    }

    /**
     * A room context whose room and user info never emit and whose enter and leave complete at
     * once; each call builds a new object.
     */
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

    // The room's mic state machine (no implementation in the build): nobody is on the mic.
    private val mic = object : MicFsmManager {
        override fun subscribe() {}
        override fun unsubscribe() {}
        override fun addListener(listener: MicStateListener) {}
        override fun removeListener(listener: MicStateListener) {}
    }

    /**
     * state true gives the member a Foreground current status and false leaves the current state
     * null; the avatar URL is empty and stimulate info has no fields set.
     */
    private fun member(id: String, name: String, state: Boolean) = GroupUserInfo.Builder()
        .user_basic_info(UserBasicInfo.Builder().user_id(id).user_name(name).avatar_url("").build())
        .user_current_state(if (state) UserCurrentState.Builder().user_cur_status(UserCurStatus.Foreground).build() else null)
        .user_stimulate_info(UserStimulateInfo.Builder().build())
        .build()

    /** Stands where the mini-group live screen hosts the chat and its float panel and injects them. */
    class Host : FragmentActivity(), com.edu.classroom.im.ui.group.di.LiveGroupStudentChatFragmentInjector,
        GroupStudentChatFragmentInjector, com.edu.classroom.im.ui.group.di.GroupChatToolsBarInjector {
        // Both are read when fragments are injected, so they must be assigned before any fragment
        // is attached; the test sets them before commitNow.
        lateinit var viewModel: () -> GroupStudentChatViewModel
        lateinit var inject: (LiveGroupStudentChatFragment) -> Unit

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Two sibling containers: the chat fragment goes into CHAT and the float panel into
            // PANEL.
            setContentView(LinearLayout(this).apply {
                addView(android.widget.FrameLayout(context).apply { id = CHAT })
                addView(android.widget.FrameLayout(context).apply { id = PANEL })
            })
        }

        override fun inject(fragment: LiveGroupStudentChatFragment) = inject.invoke(fragment)

        // The float panel and the tools bar get factories over the same lambda, so here they share
        // the one view model the chat fragment also gets.
        override fun inject(fragment: GroupStudentChatFloatFragment) {
            fragment.modelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
        }

        override fun inject(toolsBar: com.edu.classroom.im.ui.group.view.GroupChatToolsBar) {
            toolsBar.modelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
        }
    }

    @Test
    fun aMembersMessageShowsInTheGroupChatAndAnEmojiIsSentToTheRoom() {
        // SoLoader goes into test mode and Fresco is initialized before the host activity inflates
        // any views.
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        // The follow manager reads the same FsmManager as the service and gets the same playback
        // registry.
        val follow = AudioFollowManager(roomId, LiveInteractiveSceneProvider(), fsm, room()).apply { playStatusHandler = registry }
        val video = VideoManagerImpl().apply { videoMessageHelper = VideoMessageHelper(roomId) }
        // The quiz repository is an idle() proxy, so only its LiveData methods can be called.
        val status = GroupChatStatusViewModel(idle<QuizRepository>(), video,
            InjectedClassGameManager(fsm), mic, EnvelopeUiManager(), service, follow)
        // Hands the view model the same dispatcher that setUp wired into the message manager and
        // service.
        val messageHost = object : MessageHost {
            override fun getDispatcher(): MessageDispatcher = dispatcher
        }
        // Lifecycle listeners are accepted and dropped, and notifyListeners does nothing.
        val lifecycle = object : LifecycleListenerRegistry {
            override fun addListener(listener: LifecycleListenerRegistry.Listener) {}
            override fun removeListener(listener: LifecycleListenerRegistry.Listener) {}
            override fun notifyListeners() {}
        }
        val viewModel = GroupStudentChatViewModel(roomId, room(), service, app, AsrEngine(), mic, messageHost, groups, lifecycle, status)
        // Both lambdas return the single viewModel built above, so the chat fragment, the float
        // panel and the tools bar observe one instance.
        host.viewModel = { viewModel }
        host.inject = { fragment ->
            LiveGroupStudentChatFragmentInjector.injectModelFactory(fragment, ViewModelFactory(dagger.Lazy { viewModel }))
            LiveGroupStudentChatFragmentInjector.injectQuizManager(fragment, idle<QuizRepository>())
            LiveGroupStudentChatFragmentInjector.injectMicFsmManager(fragment, mic)
            LiveGroupStudentChatFragmentInjector.injectApertureProvider(fragment, idle<ApertureProvider>())
            LiveGroupStudentChatFragmentInjector.injectUserInfoManager(fragment, idle<UserInfoSource>())
        }
        val chat = LiveGroupStudentChatFragment()
        val panel = GroupStudentChatFloatFragment()
        // Both fragments go in one transaction committed synchronously, so their views exist for
        // the lookups that follow.
        host.supportFragmentManager.beginTransaction().add(CHAT, chat).add(PANEL, panel).commitNow()

        // The student's group: the student and two members
        val group = GroupState.Builder().seq_id(1L)
            .group_basic_info(GroupBasicInfo.Builder().group_id("g1").group_name("Tigers").build())
            .group_statistic_info(GroupStatisticInfo.Builder().win_cnt(3).build())
            .user_info_list(listOf(member("u2", "Ann", true), member(ClassroomTestEnv.USER_ID, "Me", false), member("u3", "Bob", true)))
            .build()
        // Enters the group state machine with an otherwise empty room info that carries only this
        // group; the chat's title is expected to become the group name.
        groups.onEnterRoom(LiveRoomInfo(RoomInfo.Builder().build(), ChannelConfig.Builder().build(), RtcConfig.Builder().build(),
            Fsm.Builder().build(), null, group, null, null, emptyList(), emptyList(), emptyList(), null)).blockingAwait()
        ClassroomTestEnv.waitFor { chat.view?.findViewById<TextView>(R.id.group_title_tv)?.text == "Tigers" }
        // The chat's first batch within 3 s of opening is the history, which the group chat skips
        val opened = System.currentTimeMillis()
        // 3200 ms leaves 200 ms beyond the 3 s history window before the live message is sent.
        ClassroomTestEnv.waitFor { System.currentTimeMillis() > opened + 3200 }

        // The member's bubbles as they pop up in the member's place
        val bubbles = chat.requireView().findViewById<android.view.ViewGroup>(R.id.group_member_a_bubble_container)
        // A thread-safe list, so the check inside waitFor can read it while views are being added.
        val popped = java.util.concurrent.CopyOnWriteArrayList<View>()
        // A ViewGroup holds one hierarchy change listener, so this replaces any listener the chat
        // set on the container.
        bubbles.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { popped.add(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // A student message from u2 broadcast through ImApi; it becomes the first of the room's
        // two expected items.
        ImApi.broadcast(roomId, listOf(ChatItem.Builder().msg_id("s1").content("hello group")
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("u2").user_name("Ann").user_role(UserRoomRole.UserRoomRoleStudent).build())
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()))
        ClassroomTestEnv.waitFor { popped.isNotEmpty() }
        // single() also fails unless exactly one bubble was added.
        assertEquals(true, texts(popped.single()).contains("hello group"))

        // The emoji grid sits inside the panel's GroupEmojiPopView.
        val emojis = panel.requireView().findViewById<GroupEmojiPopView>(R.id.group_chat_float_emoji_view)
            .mainView.findViewById<RecyclerView>(R.id.group_emoji_recycler_view)
        // Lays the grid out at exactly 1000 by 800 pixels so the holder at position 0 exists;
        // without layout the lookup gives null and the !! throws.
        emojis.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        emojis.layout(0, 0, 1000, 800)
        // The first element of the first pair listEmojis returns; clicking adapter position 0 is
        // expected to send this value as the message content.
        val first = viewModel.emojiManager.listEmojis().first().first
        emojis.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Two items: the broadcast above plus the sent emoji.
        ClassroomTestEnv.waitFor { ImApi.room(roomId).items.size == 2 }
        assertEquals(first, ImApi.room(roomId).items.last().content)
    }

    /**
     * Collects TextView texts depth-first in child order; TextView subclasses such as buttons
     * count as well, and other leaf views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /**
         * Generated once when the companion loads and shared by every Host in the run.
         */
        val CHAT = View.generateViewId()
        val PANEL = View.generateViewId()

        /** A room manager the group chat only watches here (its LiveData stay empty); nothing else of it is used. */
        inline fun <reified T> idle(): T = java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (LiveData::class.java.isAssignableFrom(method.returnType)) MutableLiveData<Any>() else throw UnsupportedOperationException(method.name)
        } as T
    }
}
