/*
 * Robolectric test that puts the student chat wall fragment into an activity, pushes a wall list
 * through ClassroomApi and checks that the first row shows the pushed item's content and user
 * name. setUp enters the room through the test environment's network service, builds a dispatcher
 * that decodes the chat and wall list channels, and wires a PlaybackChatService by hand through
 * the generated members injector. WallHost supplies the wall's subcomponent, whose inject gives
 * the fragment a view model built over that same service. tearDown stops the service before the
 * message manager leaves the room.
 */
package com.edu.classroom.im.ui

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.im.ImManagerImpl_MembersInjector
import com.edu.classroom.im.PlaybackChatService
import com.edu.classroom.im.decoder.ChatChannelDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.im.decoder.WallChatListDecoder
import com.edu.classroom.im.ui.di.HasStudentChatWallBuilder
import com.edu.classroom.im.ui.di.StudentChatWallSubcomponent
import com.edu.classroom.im.ui.view.StudentChatWallFragment
import com.edu.classroom.im.ui.view.StudentChatWallFragmentInjector
import com.edu.classroom.im.ui.viewmodel.StudentChatViewModel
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
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import com.edu.daliai.middle.R
import edu.drariza.chat.ChatItem
import edu.drariza.chat.WallChatList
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
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ImApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudentChatWallTest {
    /**
     * Used as the config's primaryText, for room entry, for the service and for the push, so all
     * of them address one room.
     */
    private val roomId = "8301"
    private lateinit var messages: LiveMessageManager
    private lateinit var service: PlaybackChatService

    @Before
    fun setUp() {
        val config = ClassroomTestEnv.start()
        config.primaryText = roomId
        ImApi.reset()
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        // Blocks until entry completes; the cast throws if entry returns a room info of another
        // type.
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        // The test pushes on "wall_chat_list", the key registered here; "chat" is decoded as well.
        val dispatcher = MessageDispatcher2(mapOf("chat" to ChatChannelDecoder(), "wall_chat_list" to WallChatListDecoder()))
        messages = LiveMessageManager(dispatcher)
        messages.onEnterRoom(room).blockingAwait()
        service = PlaybackChatService(room(), roomId)
        // The service is built outside any graph, so each dependency is set through the members
        // injector, all sharing the one dispatcher.
        ImManagerImpl_MembersInjector.injectMessageDispatcher(service, dispatcher)
        ImManagerImpl_MembersInjector.injectGroupStateManager(service, GroupStateMachine(dispatcher))
        ImManagerImpl_MembersInjector.injectFsmManager(service, FsmManager(dispatcher, mapOf("chat" to ChatFsmFieldDecoder())))
        ImManagerImpl_MembersInjector.injectContext(service, app)
        ImManagerImpl_MembersInjector.injectRetrofit(service, ClassroomConfig2.instance.networkService)
        // Playback listeners are accepted and dropped; nothing in this test drives playback state.
        ImManagerImpl_MembersInjector.injectPlayStatusHandler(service, object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        })
    }

    @After
    fun tearDown() {
        // The service is stopped first, then the message manager leaves the room and the call
        // blocks until that completes.
        service.stop()
        messages.onExitRoom().blockingAwait()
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

    @Test
    fun theChatWallShowsTheWallListTheServerSends() {
        // setup() takes the activity to resumed, so fragments can be committed right away.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = WallHost(service)
        // commitNow runs synchronously, so the host's view and containerId exist before the wall
        // is added through its child manager.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val wall = StudentChatWallFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, wall).commitNow()
        // The wall's list is taken as the first child of its container; the cast throws if that
        // child is not a RecyclerView.
        val list = wall.requireView().findViewById<ViewGroup>(R.id.chat_wall_container).getChildAt(0) as RecyclerView

        val item = ChatItem.Builder().msg_id("w-1").content("great answer")
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("s7").user_name("Ann").build())
            .chat_type(ChatItem.ChatType.ChatTypeUser).build()
        ClassroomApi.push(roomId, "wall_chat_list", WallChatList.Builder().chat_items(listOf(item)).build())

        // Waits until the pushed item has reached the adapter; rows are not laid out yet.
        ClassroomTestEnv.waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        // Lays the list out at exactly 1000 by 800 pixels so the RecyclerView creates and binds
        // the holder at position 0; without layout that lookup gives null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("great answer", row.findViewById<TextView>(R.id.wall_item_content_tv).text.toString())
        assertEquals("Ann", row.findViewById<TextView>(R.id.wall_item_name_tv).text.toString())
    }

    // The playback screen hands the wall its child graph; this one fills it through the wall's own injector.
    class WallHost(private val service: PlaybackChatService) : Fragment(), HasStudentChatWallBuilder {
        /**
         * Generated once per host and given to the FrameLayout below, so the test can add the wall
         * into this host's own view.
         */
        val containerId = View.generateViewId()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        /**
         * The builder ignores the fragment passed to fragment() and returns itself; build() gives
         * a subcomponent whose inject does the wiring.
         */
        override fun getStudentChatWallBuilder(): StudentChatWallSubcomponent.Builder = object : StudentChatWallSubcomponent.Builder {
            override fun fragment(fragment: StudentChatWallFragment): StudentChatWallSubcomponent.Builder = this

            override fun build(): StudentChatWallSubcomponent = object : StudentChatWallSubcomponent {
                override fun inject(fragment: StudentChatWallFragment) {
                    // Events the wall and its view model log are dropped.
                    val sink = object : EventSink {
                        override fun onEvent(event: String, extraValues: Bundle?) {}
                    }
                    // The factory builds the view model lazily, on first request, over the test's
                    // service, and the same sink serves as the fragment's logger.
                    StudentChatWallFragmentInjector.setViewModelFactory(fragment, ViewModelFactory(dagger.Lazy { StudentChatViewModel(service, sink) }))
                    StudentChatWallFragmentInjector.setLogger(fragment, sink)
                }
            }
        }
    }
}
