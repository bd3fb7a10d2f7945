/*
 * Robolectric tests for the half-screen student chat in a live room, run against stub servers.
 * setUp enters a room, builds one MessageDispatcher2 with chat and call_one decoders, and shares
 * it among LiveMessageManager, FsmManager, GroupStateMachine and a PlaybackChatService whose
 * members are injected by hand before start(). tearDown undoes this in reverse order. openHalfChat
 * adds the chat fragment as a child of HalfHost, which implements HalfStudentChatInjector and
 * hands the fragment its view model factory, scene, event sink and ASR engine. The tests push
 * server messages, click and touch views, and advance the main looper clock to check the call-one
 * panel, the emoji panel animation and the message fade.
 */
package com.edu.classroom.im.ui.half

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.edu.aperture.PlaybackStatusController
import com.edu.classroom.asr.AsrEngine
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.classgame.InjectedClassGameManager
import com.edu.classroom.classvideo.VideoManagerImpl
import com.edu.classroom.classvideo.VideoMessageHelper
import com.edu.classroom.core.Scene
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.im.ImManagerImpl_MembersInjector
import com.edu.classroom.im.PlaybackChatService
import com.edu.classroom.im.decoder.CallOneDecoder
import com.edu.classroom.im.decoder.ChatChannelDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.im.ui.half.di.ChatCallbackHolderImpl
import com.edu.classroom.im.ui.half.di.HalfStudentChatInjector
import com.edu.classroom.im.ui.half.framework.panel.EmojiPanel
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragment
import com.edu.classroom.im.ui.half.view.HalfStudentChatFragmentInjector
import com.edu.classroom.im.ui.half.view.callone.CallOneView
import com.edu.classroom.im.ui.half.viewmodel.ChatVisibilityViewModel
import com.edu.classroom.im.ui.half.viewmodel.HalfStudentChatViewModel
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import com.edu.daliai.middle.R
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatItem
import edu.drariza.common.ClientType
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ImApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HalfStudentChatTest {
    /**
     * One id used for config.primaryText, room entry, the service and every stub-server call, so
     * pushed and broadcast messages reach the room the fragment shows.
     */
    private val roomId = "8401"
    /**
     * Set fresh in setUp before each test; fsm is kept so HalfHost can reuse the same FsmManager
     * the service was given.
     */
    private lateinit var messages: LiveMessageManager
    private lateinit var service: PlaybackChatService
    private lateinit var fsm: FsmManager

    @Before
    fun setUp() {
        // Runs first, before any line here reads ClassroomConfig2.instance.networkService.
        val config = ClassroomTestEnv.start()
        config.primaryText = roomId
        ImApi.reset()
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        // blockingGet holds the test thread until entry finishes; the cast throws if the repo
        // returns any other room info type.
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        // Keys are message types; "call_one" is needed for the call-one test, and this single
        // dispatcher is passed to every component below so all of them see the same stream.
        val dispatcher = MessageDispatcher2(mapOf("chat" to ChatChannelDecoder(), "call_one" to CallOneDecoder()))
        messages = LiveMessageManager(dispatcher)
        // Awaited so the room's message connection is up before the service is started.
        messages.onEnterRoom(room).blockingAwait()
        fsm = FsmManager(dispatcher, mapOf("chat" to ChatFsmFieldDecoder()))
        // room() builds a new stub each call; the service and HalfHost get separate instances.
        service = PlaybackChatService(room(), roomId)
        // Members are set by hand in place of a dependency graph, and all of them must be in place
        // before service.start() below.
        ImManagerImpl_MembersInjector.injectMessageDispatcher(service, dispatcher)
        ImManagerImpl_MembersInjector.injectGroupStateManager(service, GroupStateMachine(dispatcher))
        ImManagerImpl_MembersInjector.injectFsmManager(service, fsm)
        ImManagerImpl_MembersInjector.injectContext(service, app)
        ImManagerImpl_MembersInjector.injectRetrofit(service, ClassroomConfig2.instance.networkService)
        // No-op registry: a live room has no playback progress to listen to.
        ImManagerImpl_MembersInjector.injectPlayStatusHandler(service, object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        })
        service.start()
    }

    @After
    fun tearDown() {
        // Stops the service before the room connection closes, the reverse of setUp.
        service.stop()
        messages.onExitRoom().blockingAwait()
    }

    /**
     * Minimal RoomContext: its LiveData never emits, entry and exit complete at once, and
     * lifecycle and registration calls do nothing.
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

    // The half-screen live lesson holds the chat as a child and hands it its members.
    private fun openHalfChat(): HalfStudentChatFragment {
        // setup() takes the activity through create, start and resume so fragments can be added at
        // once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = HalfHost(roomId, service, fsm, room())
        // commitNow runs the host's onCreateView, so the FrameLayout with containerId exists
        // before the child transaction targets it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val chat = HalfStudentChatFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, chat).commitNow()
        // A fixed 1000x1600 layout gives child views real bounds, which the touch test needs for
        // its coordinates.
        layOut(chat.requireView())
        return chat
    }

    private fun layOut(view: View) {
        // EXACTLY specs force this size whatever layout params the root has.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1600)
    }

    @Test
    fun aCallOneFromTheServerShowsOnTheHalfChatsCallOnePanel() {
        val chat = openHalfChat()
        val container = chat.requireView().findViewById<ViewGroup>(R.id.call_one_container)

        // number 2 and count 15 are the values the assertions below trace through the view.
        ClassroomApi.push(roomId, "call_one", CallOneInfo.Builder().number(2).count(15).build())
        // Polls until the panel has added exactly one call view.
        ClassroomTestEnv.waitFor { container.childCount == 1 }

        val call = container.getChildAt(0) as CallOneView
        // The numeric number 2 comes back as the string key "2".
        assertEquals("2", call.data.getKey())
        assertEquals(15, call.data.getCount())
        val key = call.findViewById<ImageView>(R.id.call_one_key_view)
        // The key image is the drawable picked for key 2.
        assertEquals(R.drawable.call_one_key_2, shadowOf(key.drawable).createdFromResId)
        val digits = call.findViewById<ViewGroup>(R.id.call_one_count_view_content)
        // Count 15 is split into decimal digits, one ImageView each, most significant first: 1
        // then 5.
        assertEquals(listOf(R.drawable.call_one_count_1, R.drawable.call_one_count_5),
            (0 until digits.childCount).map { shadowOf((digits.getChildAt(it) as ImageView).drawable).createdFromResId })
    }

    @Test
    fun theEmojiPanelGrowsOnShowAndCollapsesOnHide() {
        val panel = openHalfChat().requireView().findViewById<EmojiPanel>(R.id.emoji_view)

        // show(true) animates; idling the main looper for one second moves its clock past the
        // animation's end.
        panel.show(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, panel.thisPanelView.visibility)
        // Full width scale at the end of the grow; after hide it must be fully collapsed and GONE.
        assertEquals(1f, panel.thisPanelView.scaleX, 0.001f)

        panel.hide(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, panel.thisPanelView.visibility)
        assertEquals(0f, panel.thisPanelView.scaleX, 0.001f)
    }

    @Test
    fun tappingTheEmojiButtonOpensTheEmojiPanel() {
        val view = openHalfChat().requireView()
        val panel = view.findViewById<EmojiPanel>(R.id.emoji_view)

        // Same end state as a direct show(true), reached through the button's click listener.
        view.findViewById<View>(R.id.emoji_panel_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(View.VISIBLE, panel.thisPanelView.visibility)
        assertEquals(1f, panel.thisPanelView.scaleX, 0.001f)
    }

    @Test
    fun touchingTheChatBringsFadedMessagesBackAndFadesThemOutAgain() {
        val view = openHalfChat().requireView()
        val list = view.findViewById<RecyclerView>(R.id.half_chat_room_panel_recycler)
        val looper = shadowOf(Looper.getMainLooper())
        // A user-type message from a teacher, with empty rich text info.
        ImApi.broadcast(roomId, listOf(ChatItem.Builder().msg_id("t-1").content("hello class")
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("t1").user_name("Teacher").build())
            .rich_text_info(ChatItem.RichTextInfo.Builder().build()).chat_type(ChatItem.ChatType.ChatTypeUser).build()))
        // Layout is redone on each poll because the list only creates rows for new adapter items
        // when it is laid out.
        ClassroomTestEnv.waitFor { layOut(view); list.childCount == 1 }
        // A new message fades out by itself a few seconds after it shows.
        ClassroomTestEnv.waitFor { looper.idleFor(Duration.ofMillis(500)); list.getChildAt(0).alpha == 0f }

        // the student touches the message itself
        val now = SystemClock.uptimeMillis()
        // Window positions of the row and the chat root; their difference, plus 5 px, is a point
        // inside the row in the root's own coordinates, which dispatchTouchEvent on the root
        // expects.
        val row = IntArray(2).also { list.getChildAt(0).getLocationInWindow(it) }
        val root = IntArray(2).also { view.getLocationInWindow(it) }
        // Down and event time are both now; meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row[0] - root[0] + 5f, row[1] - root[1] + 5f, 0))
        // The row comes back to full opacity at once on the down event, with no looper idling.
        assertEquals(1f, list.getChildAt(0).alpha, 0.001f)
        // Five idle seconds with no further touch let the fade run again to 0.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(0f, list.getChildAt(0).alpha, 0.001f)
    }

    /**
     * Stands in for the lesson screen: a plain container fragment whose inject builds the chat's
     * collaborators.
     */
    class HalfHost(private val roomId: String, private val service: PlaybackChatService, private val fsm: FsmManager, private val room: RoomContext) :
        Fragment(), HalfStudentChatInjector {
        /**
         * Generated once per host, so the FrameLayout and the child transaction use the same id.
         */
        val containerId = View.generateViewId()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        override fun inject(fragment: HalfStudentChatFragment) {
            // The same quiz controller goes to the visibility view model and the chat view model.
            val quiz = QuizControllerImpl()
            val video = VideoManagerImpl().apply { videoMessageHelper = VideoMessageHelper(roomId) }
            val visibility = ChatVisibilityViewModel(ChatCallbackHolderImpl(), quiz, video,
                InjectedClassGameManager(fsm), PlaybackStatusController(fsm), EnvelopeUiManager())
            // dagger.Lazy defers building the view model until the factory is first asked for it.
            HalfStudentChatFragmentInjector.setViewModelFactory(fragment, ViewModelFactory(dagger.Lazy {
                HalfStudentChatViewModel(service, quiz, Scene.Live, room, visibility)
            }))
            // Kept equal to the Scene.Live the view model is built with.
            HalfStudentChatFragmentInjector.setScene(fragment, Scene.Live)
            HalfStudentChatFragmentInjector.setAppLog(fragment, object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            })
            HalfStudentChatFragmentInjector.setAsrEngine(fragment, AsrEngine())
        }
    }
}
