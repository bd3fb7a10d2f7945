/*
 * Checks the mini-group PK settlement screen from the server record to the like button. A group
 * settle record for g1 is seeded in ToolsApi, and a TrioPkSettleManager is entered into g1 with a
 * copied LiveRoomInfo. The fragment is hosted in a bare activity that injects its view model
 * factory. Two teacher FSM updates move the compete field from CompeteSettleReady to
 * CompeteSettle. The test then checks the rendered group name, win count, member order, medals,
 * and a like that must reach ToolsApi.
 */
package com.edu.classroom.pk

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.TrioPkSettleManager
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.pk.ui.injector.TrioPKSettleFragmentInjector
import com.edu.classroom.pk.ui.view.TrioPKSettleFragment
import com.edu.classroom.pk.ui.viewmodel.TrioPkSettleViewModel
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.common.CompetitionMode
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.HonorType
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.pk.CompeteData
import edu.drariza.pk.MemberInfo
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrioPKSettleFragmentTest {
    /** Stands where the mini-group classroom screen hosts the settlement and injects it. */
    class Host : FragmentActivity(), TrioPKSettleFragmentInjector {
        /**
         * Set by the test after the activity is built and before the fragment is added. inject
         * wraps it in dagger.Lazy, so it is first called when the factory asks for the view model.
         */
        lateinit var viewModel: () -> TrioPkSettleViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The fragment transaction adds into this container id, which is one above
            // android.R.id.content.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: TrioPKSettleFragment) {
            // Analytics events are dropped.
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            fragment.settleViewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
        }
    }

    private val room = ToolsRoom("7131", emptyMap(), emptyMap()).enter()

    // The room the classroom's core graph hands the PK (its room manager is not in the build yet).
    private val roomContext = object : RoomContext {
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

    /**
     * getInstance is expected to throw until init has run. The check lets only the first test
     * instance in the process initialize UiConfig.
     */
    init {
        // The classroom's UI settings (fonts, toasts), as the classroom's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
    }

    @After
    fun tearDown() = room.leave()

    /**
     * Sends one teacher FSM update whose compete field holds a mini-group CompeteData for round r9
     * with the given status. The caller passes rising seq values, 2 and then 3.
     */
    private fun teacherSets(status: FsmField.FieldStatus, seq: Long) {
        val data = CompeteData.Builder().round_id("r9").competition_mode(CompetitionMode.CompetitionModeMiniGroup).build()
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq)
            .compete(FsmField.Builder().status(status).data(data.encodeByteString()).build()).build())
    }

    @Test
    fun theGroupsSettlementShowsAtTheEndOfTheRoundAndALikeReachesTheServer() {
        // Fresco loads its native libraries through SoLoader, so SoLoader is put in test mode
        // before Fresco.initialize.
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // Each member gets 3 coins and an empty avatar URL. Only the current user's copy is
        // rebuilt to add a HonorTypeContinuousRight honor.
        val member = { id: String, name: String -> MemberInfo.Builder().user_id(id).user_name(name).coin_cnt(3).avatar_url("").build() }
        // The record is keyed by room and group g1, with name Tigers, 4 wins, and the members in
        // the order Ann, Me, Bob. The 80 is not checked below.
        ToolsApi.groupSettles[room.roomId to "g1"] = ToolsApi.GroupSettle("Tigers", 4, 80,
            listOf(member("u2", "Ann"), member(ClassroomTestEnv.USER_ID, "Me").newBuilder()
                .honor_type_list(listOf(HonorType.HonorTypeContinuousRight)).build(), member("u3", "Bob")))

        // the student's room as entered: in mini group g1
        val entered = room.room.let {
            // Copies each field of the tools room's entered info and replaces only the group
            // state, so the settle manager sees group id g1.
            LiveRoomInfo(it.roomInfo, it.channelConfig, it.rtcConfig, it.fsm, it.userState,
                GroupState.Builder().group_basic_info(GroupBasicInfo.Builder().group_id("g1").build()).build(),
                it.dualStreamConfig, it.streamResolutionConfig, it.externalRtcConfigs, it.rtcConfRules, it.deputyRooms, it.userInfo)
        }
        val competition = PKManagerImpl(room.dispatcher, room.fsm, roomContext)
        val seen = java.util.concurrent.CopyOnWriteArrayList<FsmField.FieldStatus>()
        // Statuses are recorded in arrival order so that the test can wait for the ready state
        // before sending the settle state.
        competition.subscribeMiniGroup(CompetitionMode.CompetitionModeMiniGroup) { seen.add(it.status) }
        // The settle manager is given the same PKManagerImpl, so it follows the compete updates
        // that teacherSets sends.
        val manager = TrioPkSettleManager(room.roomId, roomContext, competition, PkRepositoryImpl())
        // blockingAwait finishes entering g1 before the activity and fragment are created.
        manager.onEnterRoom(entered).blockingAwait()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.viewModel = { TrioPkSettleViewModel(manager) }
        val fragment = TrioPKSettleFragment()
        // commitNow attaches the fragment synchronously, so inject runs with the viewModel lambda
        // set above, and requireView works afterwards.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // The second update is sent only after CompeteSettleReady is seen, so the updates arrive
        // in order with seq 2 and then 3.
        teacherSets(FsmField.FieldStatus.CompeteSettleReady, 2L)
        ClassroomTestEnv.waitFor { FsmField.FieldStatus.CompeteSettleReady in seen }
        teacherSets(FsmField.FieldStatus.CompeteSettle, 3L)

        val view = fragment.requireView()
        // Waiting on the group name covers fetching the settle record and binding the views. After
        // it matches, the win count is read without waiting.
        ClassroomTestEnv.waitFor { view.findViewById<TextView>(R.id.gruopPKName).text == "Tigers" }
        assertEquals("4", view.findViewById<TextView>(R.id.groupPKWinsCount).text.toString())
        val users = view.findViewById<ViewGroup>(R.id.groupPKUsersContainer)
        // the student stands in the middle of the three
        val names = (0 until 3).map { users.getChildAt(it).findViewById<TextView>(R.id.tv_group_user_name).text.toString() }
        assertEquals(listOf("Ann", "Me", "Bob"), names)
        // each shows its medal, or one by default when it has none
        val medals = (0 until 3).map { users.getChildAt(it).findViewById<ViewGroup>(R.id.fbl_group_medal_container) }
        // The first child of each medal container is a LottieAnimationView. The wait lasts until
        // all three compositions have loaded, and then visibilities are compared.
        ClassroomTestEnv.waitFor { medals.all { (it.getChildAt(0) as LottieAnimationView).composition != null } }
        // For all three members, the animation is visible and the second child is gone, including
        // Ann and Bob, who have no honor in the record.
        medals.forEach { assertEquals(View.VISIBLE to View.GONE, it.getChildAt(0).visibility to it.getChildAt(1).visibility) }

        // The first child is Ann (u2). The wait passes once ToolsApi lists u2 among the current
        // user's likes.
        users.getChildAt(0).findViewById<View>(R.id.view_group_like_bg).performClick()
        ClassroomTestEnv.waitFor { ToolsApi.likes[room.roomId to ClassroomTestEnv.USER_ID]?.contains("u2") == true }
    }
}
