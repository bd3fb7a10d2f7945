package com.edu.classroom.tools.grouping

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.signin.LiveSignIn
import com.edu.classroom.signin.codec.SignFsmDecoder
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.tools.grouping.ui.GroupingFragment
import com.edu.classroom.tools.grouping.ui.GroupingFragmentInjector
import com.edu.classroom.tools.grouping.ui.GroupingViewModel
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserBasicInfo
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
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
import stubs.server.InteractionApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupingFragmentTest {
    /** Stands where the mini-group live classroom hosts the grouping reveal and injects it. */
    class Host : FragmentActivity(), GroupingFragmentInjector {
        /**
         * Both view models are supplied through lambdas, so the test can build them after the
         * activity is set up and keep hold of them.
         */
        lateinit var grouping: () -> GroupingViewModel
        lateinit var signIn: () -> LiveSignInViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * The fragment takes two factories: viewModelFactory yields the grouping view model and
         * newViewModelFactory the sign-in one.
         */
        override fun inject(groupingFragment: GroupingFragment) {
            groupingFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { grouping() })
            groupingFragment.newViewModelFactory = ViewModelFactory(dagger.Lazy { signIn() })
            groupingFragment.logger = Sink
        }
    }

    /** The group channel, quiet here: the group comes with the room's enter answer. */
    private object NoGroupMessages : FsmObservable {
        override val status: LiveData<String> = MutableLiveData()
        /**
         * Each subscription comes back already disposed and never calls onUpdate, so grouping
         * updates can arrive only through the enter answer.
         */
        override fun <A, B> subscribe(tag: String, firstKey: String, secondKey: String, onUpdate: ((A, B) -> Unit)?): Disposable = Disposables.disposed()
        override fun <A> subscribe(tag: String, key: String, onUpdate: ((A) -> Unit)?): Disposable = Disposables.disposed()
    }

    private object Sink : EventSink {
        override fun onEvent(event: String, extraValues: Bundle?) {}
    }

    /** The room as the reveal reads it: its listeners get the class status. */
    private class Room : RoomContext {
        /**
         * Iteration runs over a snapshot, so a listener added while the test loops over the list
         * does not break the loop.
         */
        val listeners = CopyOnWriteArrayList<RoomListener>()
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) { listeners.add(listener) }
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    /** The coin messages' hub the reveal hands the sign-in award to. */
    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    /**
     * Decodes the "sign" and "room" FSM fields that the sign-in and the reveal read.
     */
    private val toolsRoom = ToolsRoom("7331", emptyMap(), mapOf("sign" to SignFsmDecoder(), "room" to RoomStatusFieldDecoder())).enter()

    @After
    fun tearDown() = toolsRoom.leave()

    /**
     * A member with an empty avatar URL, so only the id and name matter.
     */
    private fun member(id: String, name: String) = GroupUserInfo.Builder()
        .user_basic_info(UserBasicInfo.Builder().user_id(id).user_name(name).avatar_url("").build()).build()

    @Test
    fun aLateStudentSignsInAndSeesTheirGroup() {
        // ToolsRoom.enter resets only ToolsApi, so the sign-in records are cleared here.
        InteractionApi.reset()
        SoLoader.setInTestMode()
        // Fresco is set up, after SoLoader's test mode, before the fragment is shown.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val room = Room()
        val groups = GroupingManagerImpl(NoGroupMessages)
        val signIn = LiveSignIn(toolsRoom.roomId, SignRepositoryImpl(), toolsRoom.fsm, toolsRoom.dispatcher)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Captured only to report their states if the reveal never shows.
        var grouping: GroupingViewModel? = null
        var signing: LiveSignInViewModel? = null
        host.grouping = { GroupingViewModel(groups, room, stimulate).also { grouping = it } }
        host.signIn = { LiveSignInViewModel(signIn, room, toolsRoom.roomId, Sink).also { signing = it } }
        val fragment = GroupingFragment()
        // The view models are created through the host's lambdas when the fragment asks for them,
        // which fills grouping and signing.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // entering the room brings the student's group; the class has already begun
        val entered = toolsRoom.room
        // A copy of the entered room info with its group state replaced by group g1 and its two
        // members, the test user first.
        groups.onEnterRoom(LiveRoomInfo(entered.roomInfo, entered.channelConfig, entered.rtcConfig, entered.fsm, entered.userState,
            GroupState.Builder().group_basic_info(GroupBasicInfo.Builder().group_id("g1").group_name("勤奋桃子组").build())
                .user_info_list(listOf(member(ClassroomTestEnv.USER_ID, "Me"), member("u2", "Ann"))).build(),
            null, null, emptyList(), emptyList(), emptyList(), entered.userInfo)).blockingAwait()
        // Sent after the fragment is added, so the listeners it registered hear that the class is
        // under way.
        room.listeners.forEach { it.onRoomStatusChanged(CloseState.Playing) }
        // the teacher opens the sign-in; the reveal signs the student in at once
        ClassroomApi.updateFsm(toolsRoom.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).build()).build())

        ClassroomTestEnv.waitFor { InteractionApi.signIns[toolsRoom.roomId to ClassroomTestEnv.USER_ID] != null }
        val view = fragment.requireView()
        try {
            ClassroomTestEnv.waitFor { view.findViewById<View>(R.id.grouping).visibility == View.VISIBLE }
        } catch (e: AssertionError) {
            throw AssertionError("the reveal never showed: sign state ${signing?.signState?.value?.signState}, " +
                "answer ${signing?.signInResponse?.value}, group ${grouping?.groupState?.value?.group_basic_info?.group_id}, " +
                "room ${grouping?.roomStatus?.value}")
        }
        // the members pop in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The title shows the group name exactly as given in the enter answer.
        assertEquals("勤奋桃子组", view.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("Me", view.findViewById<TextView>(R.id.first_user_name_tv).text.toString())
        // The first and second name slots follow the member list's order: Me, then Ann.
        assertEquals("Ann", view.findViewById<TextView>(R.id.second_user_name_tv).text.toString())
    }
}
