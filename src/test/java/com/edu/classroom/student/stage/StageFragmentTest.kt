/*
 * Hosts StageFragment as a child of a Screen fragment inside a Host activity and checks that a
 * student the stage FSM puts on stage appears, named, in the stage grid. The fragment gets a tools
 * room that decodes user_state messages and the stage FSM field. Its RTC engine, user source, room
 * context and chat pieces are fixed objects that mostly do nothing. Screen implements the injector
 * interface, so the lambda assigned to it before attachment supplies every dependency, including a
 * lazily built StageViewModel. The room controllers that register through addLifecycleObserver are
 * collected and then driven through onEnterRoom by the test. The grid starts at 6 items and must
 * reach 7 after the update, with "name-u7" at position 1.
 */
package com.edu.classroom.student.stage

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.Clivia
import com.android.clivia.ViewHolderModule
import com.android.clivia.ViewItemAdapter
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.edu.aperture.ApertureProviderImpl
import com.edu.aperture.RotateApertureManager
import com.edu.aperture.fsm.StageFsmFieldDecoder
import com.edu.classroom.ClassroomDependencies
import com.edu.classroom.GroupAuthListener
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.base.ui.chat.EmojiManagerProvider
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.board.BoardObserver
import com.edu.classroom.board.BoardViewListener
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.core.Scene
import com.edu.classroom.doodle.api.DoodleViewFactory
import com.edu.classroom.im.PlaybackChatService
import com.edu.classroom.message.decoder.UserStateMessageDecoder
import com.edu.classroom.message.fsm.UserStateManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.student.stage.item.StageItemModule
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.tools.handup.manager.HandUpManagerImpl
import com.edu.classroom.tools.handup.repo.HandUpRepositoryImpl
import com.edu.classroom.tools.handup.ui.HandsUpViewModel
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.R
import com.facebook.soloader.SoLoader
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStageStatus
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.stage.Stage
import edu.drariza.stage.UserStageInfo
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StageFragmentTest {
    /**
     * Its content view carries the id android.R.id.content + 1, which is the container the test
     * adds Screen into.
     */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }
    }

    /** Stands where the companion classroom screen hosts the stage grid and injects it. */
    class Screen : Fragment(), com.edu.classroom.student.stage.item.StageFragmentInjector {
        /**
         * inject forwards to this, so it must be assigned before StageFragment is attached;
         * calling inject while it is unset throws UninitializedPropertyAccessException.
         */
        lateinit var injector: (StageFragment) -> Unit

        /**
         * The view's id android.R.id.content + 2 is the container that StageFragment is added into
         * through the child fragment manager.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = android.R.id.content + 2 }

        override fun inject(fragment: StageFragment) = injector(fragment)
    }

    /**
     * room.dispatcher feeds UserStateManager and HandUpManagerImpl, and room.fsm feeds
     * RotateApertureManager with the decoded stage field.
     */
    private val room = ToolsRoom("7161", mapOf("user_state" to UserStateMessageDecoder()),
        mapOf("stage" to StageFsmFieldDecoder())).enter()
    /**
     * Keyed by room id and filled on demand by getMessageChannel.
     */
    private val sessions = hashMapOf<String, UserSessionState>()
    /**
     * Filled by roomContext.addLifecycleObserver; the test later calls onEnterRoom on each entry
     * in the order it was added.
     */
    private val controllers = mutableListOf<RoomController>()

    /**
     * The engine reports itself connected with audio disabled and no remote streams.
     * getPreviewView throws UnsupportedOperationException, so any call to it fails the test.
     */
    private val engine = object : RtcEngine {
        override fun getRemoteStreams(roomId: String): Map<String, UserStream> = emptyMap()
        override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> = emptyMap()
        override fun setRoomListener(listener: RtcRoomListener) {}
        override fun setEventListener(listener: RtcEventListener) {}
        override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData()
        override fun getPreviewView(): TextureView = throw UnsupportedOperationException()
        override fun startPreview() {}
        // Builds a new RtcViewModel on every call; nothing is cached per user.
        override fun getStream(userId: String): RtcViewModel = RtcViewModel(userId)
        override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {}
        override fun isConnected() = true
        override fun startPublish() {}
        override fun stopPublish() {}
        override fun getStreamIds(): LiveData<Set<String>> = MutableLiveData()
        override fun setStreamMuted(reason: String, userId: String, muted: Boolean) {}
        override fun getClientRoles(): LiveData<Map<String, ClientRole>> = MutableLiveData()
        override fun setClientRole(reason: String, role: ClientRole) {}
        override fun isAudioEnabled() = false
        override fun setAudioEnabled(enabled: Boolean) {}
        override fun setVideoEnabled(enabled: Boolean) {}
        override fun setAudioProfile(profile: Int) {}
        override fun setVideoDimensions(width: Int, height: Int) {}
        override fun setVideoBitrate(frameRate: Int, bitrate: Int) {}
        override fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {}
        override fun setStreamPaused(reason: String, streamId: String, paused: Boolean) {}
    }

    // The room's user manager as the stage reads it: one session per user, names set by the rotation.
    private val users = object : UserInfoSource {
        override val userStateLiveData: LiveData<UserStateStore> = MutableLiveData()
        // Reading userState throws, while userStateLiveData never gets a value.
        override val userState: UserStateStore get() = throw UnsupportedOperationException()
        // getOrPut makes repeated calls for the same room return the same session.
        override fun getMessageChannel(roomId: String) = sessions.getOrPut(roomId) { UserSessionState(roomId) }
        // Returns null instead of a Single, so no user info query result is ever available.
        override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
        override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
        override fun updateStudentList(data: StudentListChannelData?) {}
        override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
    }

    private val roomContext = object : RoomContext {
        // A new LiveData on each call, holding a RoomInfo that carries only the test room's id.
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData(RoomInfo.Builder().room_id(room.roomId).build())
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {
            controllers += controller
        }
    }

    // The pieces the grid is handed but that the stage's rotation does not use.
    private val playback = object : PlaybackListenerRegistry {
        override fun addListener(listener: PlaybackListener2) {}
        override fun removeListener(listener: PlaybackListener2) {}
    }
    /**
     * The same object is handed to the fragment as its fun auth manager and to StageViewModel.
     */
    private val groupAuth = object : ClassroomDependencies {
        override fun registerAuthListener(userId: String, scene: String, listener: GroupAuthListener) {}
        override fun unregisterAuthListener(userId: String, scene: String) {}
        override fun release() {}
    }
    private val board = object : BoardObserver {
        override fun registerBoardChangeObserver(boardViewListener: BoardViewListener, factory: DoodleViewFactory?) {}
    }
    private val emoji = object : EmojiManagerProvider {
        // Any call to getEmojiManager fails the test.
        override fun getEmojiManager(): EmojiManager = throw UnsupportedOperationException()
    }
    private val privateChat = object : PrivateChatProvider {
        override fun connect() {}
        override fun release() {}
        override val currentUser: LiveData<UserStateStore> = MutableLiveData()
        override fun getTextureViewByUid(uid: String, isLocal: Boolean): LiveData<TextureView> = MutableLiveData()
        override fun addListener(listener: PrivateChatMessageListener) {}
        override fun removeListener(listener: PrivateChatMessageListener) {}
    }

    /**
     * Runs for every test instance, before any view exists: Clivia first, then SoLoader in test
     * mode, then Fresco on the Robolectric application.
     */
    init {
        // The list items' set-up, as the classroom's start does it (their avatars are Fresco views).
        Clivia.initialize(Clivia.Builder().build())
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(RuntimeEnvironment.getApplication())
        // UiConfig is initialised only if getInstance fails, so a config already set up in this
        // process is kept rather than initialised a second time.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
    }

    @After
    fun tearDown() = room.leave()

    /**
     * Builds a user seated on the top stage with audio and video pulled and a name of "name-<id>";
     * for example, user("u7", 3) gives "name-u7" with serial number 3.
     */
    private fun user(id: String, serial: Int) = UserStageInfo.Builder()
        .user_id(id).user_name("name-$id").serial_number(serial).status(UserStageStatus.UserStageStatusOnTopStage)
        .student_pull_audio(true).student_pull_video(true).build()

    @Test
    fun aStudentPutOnStageByTheTeacherShowsInTheStageGrid() {
        // Camera and audio permissions are granted on the Robolectric application before any stage
        // object is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val aperture = ApertureProviderImpl(engine, users)
        // The rotation reads the decoded stage field from room.fsm and reaches the engine through
        // the aperture provider and the message merge manager.
        val rotation = RotateApertureManager(room.fsm, aperture, users, MessageMergeManager(engine))
        // messageRepo and roomId are set right after construction, before the manager is handed to
        // HandUpManagerImpl.
        val userState = UserStateManager(room.dispatcher).apply {
            messageRepo = LatestStateRepo()
            roomId = room.roomId
        }
        val handsUp = HandsUpViewModel(room.roomId, HandUpManagerImpl(room.fsm, userState, room.dispatcher, users, HandUpRepositoryImpl()))
        val screen = Screen().apply {
            // Assigned before the screen is committed, so the StageFragment added later finds a
            // complete injector.
            injector = { fragment ->
                StageFragmentInjector.setClientType(fragment, ClientType.ClientTypeStudentNormal)
                StageFragmentInjector.setRoomInfoManager(fragment, roomContext)
                StageFragmentInjector.setAdapter(fragment, ViewItemAdapter(ViewHolderModule.provideViewHolderFactoryMap(setOf(
                    StageItemModule.provideUserItem(users, privateChat), StageItemModule.provideEmptyItem(users, privateChat)))))
                StageFragmentInjector.setFunAuthManager(fragment, groupAuth)
                StageFragmentInjector.setBoardManager(fragment, board)
                StageFragmentInjector.setUserInfoManager(fragment, users)
                StageFragmentInjector.setHandsUpViewModel(fragment, handsUp)
                StageFragmentInjector.setViewModelFactory(fragment, ViewModelFactory(dagger.Lazy {
                    // ViewModelFactory builds this StageViewModel on first request only, in the
                    // Playback scene. The user info manager is injected right after construction,
                    // before the model is returned.
                    StageViewModel(room.roomId, rotation, playback, aperture, groupAuth, engine, roomContext,
                        PlaybackChatService(roomContext, room.roomId), emoji, privateChat, Scene.Playback)
                        .also { StageViewModelUserInfoInjector.injectUserInfoManager(it, users) }
                }))
            }
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches Screen and creates its view at once, so its content + 2 container
        // exists for the child transaction below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, screen).commitNow()
        val fragment = StageFragment()
        // Added through Screen's child fragment manager, so Screen is the fragment's parent.
        screen.childFragmentManager.beginTransaction().add(android.R.id.content + 2, fragment).commitNow()
        // the room entered: the grid lays out its seats, the student's own first
        controllers.forEach { it.onEnterRoom(room.room).blockingAwait() }
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerStudents)
        // Six items before any stage update.
        ClassroomTestEnv.waitFor { grid.adapter?.itemCount == 6 }

        // The stage field's data is an encoded Stage holding one user, "u7" with serial 3. The
        // Fsm, the field and the Stage all carry seq_id 2.
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .stage(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(2L)
                .data(Stage.Builder().seq_id(2L).users(listOf(user("u7", 3))).build().encodeByteString()).build())
            .build())

        // The grid is measured and laid out on every poll, because a RecyclerView binds view
        // holders only during layout, and before that findViewHolderForAdapterPosition returns
        // null.
        ClassroomTestEnv.waitFor {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 900)
            (grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_user_name))?.text == "name-u7"
        }
        // The 6 initial items plus the new student give 7.
        assertEquals(7, grid.adapter?.itemCount)
    }
}
