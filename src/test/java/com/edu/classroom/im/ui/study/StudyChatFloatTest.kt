/*
 * A Robolectric test that an emoji tapped on the study chat's float panel is sent to the room on
 * the stub IM server. setUp enters a room and injects a PlaybackChatService with a dispatcher that
 * only has a chat decoder; it wires the service but does not call start(), and tearDown stops it
 * and exits the room. FloatHost implements FloatFragmentInjector and gives the float fragment a
 * view model built from the same room id, room stub, service and dispatcher. The test lays out the
 * emoji list, waits for the first picture to decode, clicks it, and checks the stub room received
 * that emoji's content.
 */
package com.edu.classroom.im.ui.study

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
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
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.im.ImManagerImpl_MembersInjector
import com.edu.classroom.im.PlaybackChatService
import com.edu.classroom.im.decoder.ChatChannelDecoder
import com.edu.classroom.im.decoder.ChatFsmFieldDecoder
import com.edu.classroom.im.ui.study.injector.FloatFragmentInjector
import com.edu.classroom.im.ui.study.injector.StudentChatEmojiManager
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.classroom.message.LiveMessageManager
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageHost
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
import org.robolectric.annotation.GraphicsMode
import stubs.server.ImApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudyChatFloatTest {
    private val roomId = "8401"
    private lateinit var messages: LiveMessageManager
    private lateinit var service: PlaybackChatService
    /**
     * Kept as a field so FloatHost can expose it through its MessageHost.
     */
    private lateinit var dispatcher: MessageDispatcher2

    @Before
    fun setUp() {
        val config = ClassroomTestEnv.start()
        config.primaryText = roomId
        ImApi.reset()
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        // Only chat messages are decoded in this test.
        dispatcher = MessageDispatcher2(mapOf("chat" to ChatChannelDecoder()))
        messages = LiveMessageManager(dispatcher)
        messages.onEnterRoom(room).blockingAwait()
        // room() builds a new stub each call, so the service and FloatHost get separate instances.
        service = PlaybackChatService(room(), roomId)
        ImManagerImpl_MembersInjector.injectMessageDispatcher(service, dispatcher)
        ImManagerImpl_MembersInjector.injectGroupStateManager(service, GroupStateMachine(dispatcher))
        // This FsmManager is not kept; FloatHost builds its own for the view model.
        ImManagerImpl_MembersInjector.injectFsmManager(service, FsmManager(dispatcher, mapOf("chat" to ChatFsmFieldDecoder())))
        ImManagerImpl_MembersInjector.injectContext(service, app)
        ImManagerImpl_MembersInjector.injectRetrofit(service, ClassroomConfig2.instance.networkService)
        ImManagerImpl_MembersInjector.injectPlayStatusHandler(service, object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        })
    }

    @After
    fun tearDown() {
        service.stop()
        messages.onExitRoom().blockingAwait()
    }

    /**
     * Minimal RoomContext: empty LiveData, entry and exit complete at once, other calls do
     * nothing.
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
    // a device's decoder: Robolectric's legacy one makes a picture of any resource, an XML shape too
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anEmojiTappedOnTheFloatPanelIsSentToTheRoom() {
        // setup() takes the activity to resumed so the host can be committed at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = FloatHost(roomId, room(), service, dispatcher)
        // commitNow creates the host's FrameLayout before the child transaction below targets
        // containerId.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val panel = StudyStudentChatFloatFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, panel).commitNow()

        // The list of emojis sits inside the pop view's main view.
        val emojis = panel.requireView().findViewById<StudyEmojiPopView>(R.id.study_chat_float_emoji_view)
            .mainView.findViewById<RecyclerView>(R.id.group_emoji_recycler_view)
        // Without a measured and laid out list, findViewHolderForAdapterPosition returns null and
        // the !! below throws.
        emojis.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        emojis.layout(0, 0, 1000, 800)
        // each emoji shows its picture once decoded
        val picture = emojis.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.group_chat_emoji_item_img)
        ClassroomTestEnv.waitFor { picture.drawable != null }
        // The expected content is the first entry of a separate EmojiManager's list, so the test
        // relies on the panel's position 0 showing that same entry.
        val first = EmojiManager(activity).listEmojis().first().first
        // The click goes to the item's root view, not its image.
        emojis.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Polls the stub's record of the room until any item arrives.
        ClassroomTestEnv.waitFor { ImApi.room(roomId).items.isNotEmpty() }
        // single() also fails if more than one item was sent for the one click.
        assertEquals(first, ImApi.room(roomId).items.single().content)
    }

    // The accompany screen hands the float panel its view model through the panel's own injector.
    class FloatHost(
        private val roomId: String,
        private val room: RoomContext,
        private val service: PlaybackChatService,
        private val dispatcher: MessageDispatcher
    ) : Fragment(), FloatFragmentInjector {
        /**
         * Generated once per host; used for the FrameLayout and the child transaction.
         */
        val containerId = View.generateViewId()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        override fun inject(fragment: StudyStudentChatFloatFragment) {
            // The application context, not the fragment's, goes to the view model and
            // EmojiManager.
            val context = requireContext().applicationContext
            // Built on an empty dispatcher with no field decoders, only to satisfy
            // PlaybackStatusController; it never sees the test's messages.
            val fsm = FsmManager(MessageDispatcher2(emptyMap()), emptyMap())
            // Hands the view model the test's dispatcher, the same one injected into the service.
            val host = object : MessageHost {
                override fun getDispatcher(): MessageDispatcher = dispatcher
            }
            // dagger.Lazy defers building the view model until the factory is first asked for it.
            StudyStudentChatFloatFragmentInjector.setModelFactory(fragment, ViewModelFactory(dagger.Lazy {
                StudyStudentChatViewModel(roomId, room, service, context, AsrEngine(), PlaybackStatusController(fsm), host,
                    StudentChatEmojiManager(EmojiManager(context)))
            }))
        }
    }
}
