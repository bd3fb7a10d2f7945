/*
 * Tests the replay screen's private chat. FSM messages carrying a private_chat field go through
 * the dispatcher and an FsmManager with no field decoders. From there they pass to
 * PrivateChatDispatcher and PlaybackPrivateChatProvider, and on to ReplayPrivateChatFragment. The
 * fragment sits inside ReplayHost, which as its injector supplies the view-model factory, an event
 * sink that ignores events, and the aperture provider. A fake player records each
 * setTeacherStreamEnabled call in teacherStream. The tests check that the chat view shows for an
 * in-progress chat with this student and hides on close. They check the teacher stream is turned
 * off exactly once. They also check the view shows again after the fragment's view is recreated.
 */
package com.edu.aperture.private_chat

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.aperture.PlaybackApertureProvider
import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.aperture.private_chat.provider.PlaybackPrivateChatProvider
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.ApertureProvider
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.private_chat.PrivateChatInjector
import com.edu.classroom.private_chat.replay.ReplayPrivateChatFragment
import com.edu.classroom.private_chat.replay.ReplayPrivateChatInjector
import com.edu.classroom.private_chat.replay.ReplayPrivateChatInjector2
import com.edu.classroom.private_chat.replay.ReplayPrivateChatViewModelFactory
import com.edu.daliai.middle.R
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.stage.PrivateChatData
import edu.drariza.stage.PrivateChatUser
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.student.list.StudentListChannelData
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import io.reactivex.Completable
import io.reactivex.Single
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivateChatTest {
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * Every value passed to the fake player's setTeacherStreamEnabled, in order.
     */
    private val teacherStream = mutableListOf<Boolean>()

    @Test
    fun theTeachersPrivateChatWithTheStudentShowsOnTheReplayScreenAndHoldsBackTheRecording() {
        val (_, screen) = openReplayScreen()
        val chatView = screen.requireView().findViewById<View>(R.id.private_chat_view)
        // Before any push, the chat view starts hidden.
        assertEquals(View.GONE, chatView.visibility)

        // The teacher talks with this student: the chat view shows and the recording is held back
        push(1L, FsmField.FieldStatus.PrivateChatInProcess, "pc-1", initiator = "t1", target = ClassroomTestEnv.USER_ID)
        ClassroomTestEnv.waitFor { chatView.visibility == View.VISIBLE }
        // Exactly one call, turning the teacher stream off.
        assertEquals(listOf(false), teacherStream)

        // A status that is no private chat state reaches nobody; the close hides the view
        push(2L, FsmField.FieldStatus.LinkMicOn, "pc-2", initiator = "t1", target = "s2")
        push(3L, FsmField.FieldStatus.PrivateChatClose, "pc-1", initiator = "t1", target = ClassroomTestEnv.USER_ID)
        // The hide animation ends on the main looper's clock
        ClassroomTestEnv.waitFor {
            // Each poll moves the main looper's clock on by 100 ms, so the hide animation can
            // finish inside the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            chatView.visibility == View.GONE
        }
        // Neither the unrelated status nor the close added another call to the player.
        assertEquals(listOf(false), teacherStream)
    }

    @Test
    fun aPrivateChatInProgressShowsAgainOnTheScreensNextView() {
        val (host, screen) = openReplayScreen()
        push(1L, FsmField.FieldStatus.PrivateChatInProcess, "pc-1", initiator = "t1", target = ClassroomTestEnv.USER_ID)
        // The view is looked up inside the wait because it only appears after the message is
        // handled.
        ClassroomTestEnv.waitFor { screen.requireView().findViewById<View>(R.id.private_chat_view).visibility == View.VISIBLE }

        // The screen's view is made again while the chat goes on: the new view shows the chat too
        host.childFragmentManager.beginTransaction().detach(screen).commitNow()
        host.childFragmentManager.beginTransaction().attach(screen).commitNow()
        // requireView() now returns the new view, so the lookup has to be done again rather than
        // reusing the old reference.
        ClassroomTestEnv.waitFor { screen.requireView().findViewById<View>(R.id.private_chat_view).visibility == View.VISIBLE }
    }

    /** The replay screen, on room 7105's fsm, with its private chat joined through its host. */
    private fun openReplayScreen(): Pair<ReplayHost, ReplayPrivateChatFragment> {
        // Each test builds its own screen, FSM and providers through this call.
        ClassroomTestEnv.start()
        // the chat view's avatar is a drawee view
        SoLoader.setInTestMode()
        // Done before the activity and fragments are created, so the layout can inflate its drawee
        // view.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val fsm = FsmManager(dispatcher, emptyMap())
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = "7105"
        val users = users()
        // The one aperture provider is given to both the chat provider and the host's injector.
        val aperture = PlaybackApertureProvider(videos(), users)
        // The room names "t1" as teacher, and the pushes below use "t1" as the initiator.
        val provider = PlaybackPrivateChatProvider(player(), room(), users, PrivateChatDispatcher(fsm), aperture)
        // setup() takes the activity through its lifecycle, so the commitNow calls below can run.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = ReplayHost(provider, aperture)
        // commitNow creates the host's view at once, so its container exists before the screen is
        // added into it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val screen = ReplayPrivateChatFragment()
        host.childFragmentManager.beginTransaction().add(host.containerId, screen).commitNow()
        return host to screen
    }

    // The replay screen hands the private chat its members through the fragment's own injectors.
    class ReplayHost(private val provider: PlaybackPrivateChatProvider, private val aperture: ApertureProvider) :
        Fragment(), ReplayPrivateChatInjector {
        /**
         * A generated id for the host's FrameLayout, which the screen's transaction adds into.
         */
        val containerId = View.generateViewId()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = containerId }

        /**
         * Sets the view-model factory, event sink and aperture provider on the given screen
         * fragment.
         */
        override fun inject(fragment: ReplayPrivateChatFragment) {
            // The dagger.Lazy defers building the view-model factory from the provider until it is
            // first asked for.
            ReplayPrivateChatInjector2.setViewModelFactory(fragment, ViewModelFactory(dagger.Lazy {
                ReplayPrivateChatViewModelFactory.newInstance(provider)
            }))
            PrivateChatInjector.setApplog(fragment, object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            })
            PrivateChatInjector.setApertureProvider(fragment, aperture)
        }
    }

    /**
     * id is the chat's uniq_id; seq is used as the Fsm's seq_id and update time and as the field's
     * seq_id.
     */
    private fun push(seq: Long, status: FsmField.FieldStatus, id: String, initiator: String, target: String) {
        val data = PrivateChatData.Builder().uniq_id(id)
            .initiator(PrivateChatUser.Builder().user_id(initiator).build())
            .target(PrivateChatUser.Builder().user_id(target).build())
            .build()
        val state = Fsm.Builder().seq_id(seq).update_time_ms(seq)
            .private_chat(FsmField.Builder().status(status).seq_id(seq).data(data.encode().toByteString()).build())
            .build()
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = state.encode()
        })
    }

    // The playback player is not in the build: only its teacher stream switch is read here.
    private fun player() = object : ClassroomPlayer {
        override var playbackRate: Float = 1f
        override fun play() {}
        override fun pause() {}
        override fun release() {}
        override fun seekTo(position: Int) {}
        override fun setSpeed(speed: Float) {}
        // The only player call that records anything; the others do nothing or return null.
        override fun setTeacherStreamEnabled(enabled: Boolean) { teacherStream += enabled }
        override fun load(video: PlaybackCallback, retryCount: Int, position: Int) {}
        override fun syncSeek(teacher: PlaybackCallback, students: List<PlaybackCallback>, others: List<PlaybackCallback>, position: Int): Completable? = null
        override fun addListener(listener: PlaybackListener) {}
        override fun removeListener(listener: PlaybackListener) {}
    }

    private fun room() = object : RoomContext {
        // The room info has only a teacher id, "t1".
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData(RoomInfo.Builder().teacher_id("t1").build())
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    private fun users() = object : UserInfoSource {
        override val userStateLiveData: LiveData<UserStateStore> = MutableLiveData()
        // A real, empty UserStateStore; getMessageChannel throws, so any call to it fails the
        // test.
        override val userState: UserStateStore = UserStateStore()
        override fun getMessageChannel(roomId: String): UserSessionState = throw UnsupportedOperationException()
        override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
        override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
        override fun updateStudentList(data: StudentListChannelData?) {}
        override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
    }

    private fun videos() = object : IPlaybackVideoProvider {
        override fun getVideoView(uid: String, enabledVideo: Boolean, tag: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> = MutableLiveData()
        // No video is ever reported as playing.
        override fun isVideoPlaying(uid: String): LiveData<Boolean> = MutableLiveData(false)
        override fun stopVideo(uid: String) {}
    }
}
