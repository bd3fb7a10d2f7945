/*
 * Drives the mini-group PK show in Robolectric against stub servers. In the first test
 * PKManagerImpl learns the mini-group mode from the room's extra config, and a GroupStateMachine
 * places the student in group g1. PKMiniGroupManager combines both with idle coin and quiz models,
 * and the fragment, injected through Host, shows the round the teacher starts by an fsm update and
 * follows later team_round pushes. The second test checks what LiveHost places in the mini-group
 * classroom, and the third measures how far the PK start view slides a group in. After each test
 * the room is left and any live host is closed.
 */
package com.edu.classroom.pk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.ViewItem
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.minigroupmode.PKMiniGroupManager
import com.edu.classroom.pk.core.repo.PkRepositoryImpl
import com.edu.classroom.pk.ui.trisplit.minigroup.injector.TrisplitMiniGroupPKFragmentInjector
import com.edu.classroom.pk.ui.trisplit.minigroup.view.TrisplitMiniGroupPKFragment
import com.edu.classroom.pk.ui.trisplit.minigroup.view.transition.PKStartView
import com.edu.classroom.pk.ui.trisplit.minigroup.viewmodel.TrisplitMiniGroupPKViewModel
import com.edu.classroom.quiz.QuizViewModel
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.LiveHost
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.tools.events.BooleanEventDispatcher
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import edu.drariza.common.CompetitionMode
import edu.drariza.common.CooperationMode
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.UserBasicInfo
import edu.drariza.pk.CompeteData
import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.CompetitionRule
import edu.drariza.pk.TeamRound
import edu.drariza.pk.TeamRoundGroupInfo
import edu.drariza.pk.TeamRoundUserInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragment
import com.edu.classroom.pk.ui.view.TrioPKSettleFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiniGroupPKFragmentTest {
    /** Stands where the mini-group live classroom hosts the PK show and injects it. */
    class Host : FragmentActivity(), TrisplitMiniGroupPKFragmentInjector {
        /**
         * A function rather than an instance, so a test can set it after the activity is built and
         * before the fragment is added; reading it while unset throws.
         */
        lateinit var viewModel: () -> TrisplitMiniGroupPKViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container id is content + 1, the target the test's fragment transaction adds to.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: TrisplitMiniGroupPKFragment) {
            // The factory hands out whatever viewModel() returns at the moment the fragment asks,
            // wrapped in dagger.Lazy.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            fragment.quizUIManager = QuizControllerImpl()
            fragment.booleanEventDispatcher = BooleanEventDispatcher()
        }
    }

    /**
     * A stub room entered as the test class is built, giving the dispatcher, fsm and room data the
     * tests build on; tearDown leaves it.
     */
    private val room = ToolsRoom("7151", emptyMap(), emptyMap()).enter()
    /**
     * Listeners that the PK manager registers through roomContext are kept here so the test can
     * call their onEnterRoom itself.
     */
    private val roomListeners = CopyOnWriteArrayList<RoomListener>()

    /**
     * A room context that only collects listeners: entering and leaving complete at once, and its
     * live data never receive values.
     */
    private val roomContext = object : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) { roomListeners.add(listener) }
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    /**
     * A stimulate subscriber that ignores every call, enough to build QuizViewModel.
     */
    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    // The coin overlay of the screen's graph: no coins come in this round.
    private val gold = object : StimulateViewModel {
        override fun getLoadingState(): Observable<Boolean> = Observable.never()
        override fun getStateSubject(): Subject<Boolean> = BehaviorSubject.create()
        override fun getError(): LiveData<Throwable> = MutableLiveData()
        override suspend fun refresh() {}
        override suspend fun fetchAwardResult(): StimulateRankResponse? = null
        override val rankings: LiveData<List<ViewItem>> = MutableLiveData()
        override val awardResult: LiveData<AwardRankItem> = MutableLiveData()
        override fun showAward(awardCurrency: AwardCurrency, count: Int) {}
        override fun showAwardThen(awardCurrency: AwardCurrency, then: (Int) -> Unit) {}
        override fun getAwards(): List<AwardItem> = emptyList()
        override fun setAwards(awards: List<AwardItem>) {}
        // Observable.never() neither emits nor completes, so no gold animation event is ever
        // produced here.
        override fun getGoldAnimStream(): Observable<TimedExtra> = Observable.never()
        override fun getGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
        override fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
    }

    /**
     * Set only by the live host test; tearDown skips close while it is null.
     */
    private var liveHost: LiveHost? = null

    @After
    fun tearDown() {
        // Closed before the room is left.
        liveHost?.close()
        room.leave()
    }

    /**
     * Each member's user_id joins the group id and name with a dash, e.g. "g1-Ann", so ids differ
     * across groups even for equal names.
     */
    private fun members(groupId: String, vararg names: String) = TeamRoundGroupInfo.Builder().group_id(groupId)
        .user_info_list(names.map { TeamRoundUserInfo.Builder().user_basic_info(UserBasicInfo.Builder().user_id("$groupId-$it").user_name(it).build()).build() })
        .build()

    /**
     * Round r5 lists the rival g2 first and the own group g1 second; the name assertions below
     * expect the own group to be found by id, not by position.
     */
    private fun round(own: Int, rival: Int) = TeamRound.Builder().round_id("r5").round_index(1)
        .competition_mode(CompetitionMode.CompetitionModeMiniGroup)
        .competition_rule(CompetitionRule.CompetitionRuleOnline).cooperation_mode(CooperationMode.CooperationModeUnknown)
        .group_list(listOf(
            CompeteGroup.Builder().group_id("g2").group_name("Foxes").round_score(rival).build(),
            CompeteGroup.Builder().group_id("g1").group_name("Tigers").round_score(own).build()
        )).build()

    @Test
    fun theGroupsRoundShowsBothGroupsAndMovesWithTheRoundsScores() {
        // The stub tools server answers with a round where g1 has 20 and g2 has 10.
        ToolsApi.teamRounds[room.roomId] = listOf(round(20, 10))
        // Members are keyed by room and round id; g1 has two members, g2 one.
        ToolsApi.roundGroups[room.roomId to "r5"] = listOf(members("g1", "Ann", "Me"), members("g2", "Bob"))
        val competition = PKManagerImpl(room.dispatcher, room.fsm, roomContext)
        // The extra JSON turns the competition on in mini-group mode, using the enum's wire value.
        val extra = """{"competition_config":{"compete_switch":true,"competition_mode":${CompetitionMode.CompetitionModeMiniGroup.value}}}"""
        // Calling onEnterRoom on the registered listeners makes the manager read that config; the
        // wait below holds until its mode reads MiniGroup.
        roomListeners.forEach { it.onEnterRoom(Result.success(RoomInfo.Builder().room_id(room.roomId).extra(extra).build())) }
        ClassroomTestEnv.waitFor { competition.enableMode.value == PKEnableMode.MiniGroup }

        // the student's room as entered: in mini group g1
        val groups = GroupStateMachine(room.dispatcher).apply { messageRepo = LatestStateRepo(); roomId = room.roomId }
        val entered = room.room
        // The entered room is rebuilt with a group state of g1 at seq 1, keeping the rest of the
        // stub room's info.
        groups.onEnterRoom(LiveRoomInfo(entered.roomInfo, entered.channelConfig, entered.rtcConfig, entered.fsm, entered.userState,
            GroupState.Builder().group_basic_info(GroupBasicInfo.Builder().group_id("g1").build()).seq_id(1L).build(),
            null, null, emptyList(), emptyList(), emptyList(), entered.userInfo)).blockingAwait()
        val manager = PKMiniGroupManager(room.roomId, competition, PkRepositoryImpl(), groups, gold, QuizViewModel(room.roomId, stimulate))
        // Waiting here makes the student's group known before the fragment is added.
        ClassroomTestEnv.waitFor { groups.status.value == "g1" }

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Set before the transaction below; until then the lateinit function is unset.
        host.viewModel = { TrisplitMiniGroupPKViewModel(manager, groups) }
        val fragment = TrisplitMiniGroupPKFragment()
        // commitNow adds the fragment synchronously, so requireView works right after the fsm
        // update.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // the teacher starts the round: the show asks the server for it
        val data = CompeteData.Builder().round_id("r5").competition_mode(CompetitionMode.CompetitionModeMiniGroup)
            .cooperation_mode(CooperationMode.CooperationModeUnknown).competition_rule(CompetitionRule.CompetitionRuleOnline).build()
        // Seq 2 with compete on carries round r5 as encoded data; this update is what starts the
        // show.
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .compete(FsmField.Builder().status(FsmField.FieldStatus.CompeteOn).data(data.encodeByteString()).build()).build())

        val view = fragment.requireView()
        // The content view turns visible once the round is shown; names and percents are read
        // after that.
        ClassroomTestEnv.waitFor { view.findViewById<View>(R.id.content_view).visibility == View.VISIBLE }
        assertEquals("Tigers", view.findViewById<TextView>(R.id.self_group_name).text.toString())
        assertEquals("Foxes", view.findViewById<TextView>(R.id.rival_group_name).text.toString())
        val own = view.findViewById<View>(R.id.pk_progressbar).findViewById<TextView>(R.id.tv_progress)
        val rival = view.findViewById<View>(R.id.rival_progressbar).findViewById<TextView>(R.id.tv_progress)
        // The test expects scores 20 and 10 to appear as the texts 20% and 10%.
        assertEquals("20%", own.text.toString())
        assertEquals("10%", rival.text.toString())

        // the rival's answers raise its score: its bar follows
        ClassroomApi.push(room.roomId, "team_round", round(20, 60))
        // (the bar animates on the looper's clock)
        ClassroomTestEnv.waitFor {
            // Each poll moves the main looper's clock by 100 ms so the bar's animation can advance
            // toward 60%.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rival.text.toString() == "60%"
        }
        // The own bar is unchanged, as its score was unchanged.
        assertEquals("20%", own.text.toString())
        competition.release()
    }

    @Test
    fun theMiniGroupLiveHostPlacesItsPkShowsAndItsChatsInput() {
        // As a caller of the Builder builds the mini-group live classroom, in a plain activity.
        val fragment = LiveHost("7152", ClassroomType.TriSplitGroup).open().also { liveHost = it }.fragment
        val children = fragment.childFragmentManager
        // The PK show and the settle fragment are looked up at their container ids among the
        // classroom fragment's children.
        assertTrue(children.findFragmentById(R.id.miniGroupPkFragment) is TrisplitMiniGroupPKFragment)
        assertTrue(children.findFragmentById(R.id.pkSettleFragment) is TrioPKSettleFragment)
        // single() fails the test if there is no chat float fragment or more than one, and the one
        // found must be resumed.
        assertTrue(children.fragments.filterIsInstance<GroupStudentChatFloatFragment>().single().isResumed)
        // The group chat's tool bar: the text input's entry.
        val chat = children.findFragmentById(R.id.studyChatContainer)!!
        // Waits until the group chat's input hint shows the expected text; the chained ?. calls
        // yield null while the view or hint is not there yet.
        ClassroomTestEnv.waitFor { chat.view?.findViewById<TextView>(R.id.group_text_hint_tv)?.text?.toString() == "发消息" }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun thePkStartSlidesEachGroupInFromNoFartherThanHalfTheScreen() {
        // SoLoader goes into test mode before Fresco is initialized, and both happen before the
        // start view is inflated.
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // UiConfig gets defaults only when getInstance fails, so an instance made by an earlier
        // test is kept.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        // frames come as the clock moves, so the slide-in can be followed (a screen of density 2)
        ShadowChoreographer.setPaused(true)
        try {
            val start = PKStartView(Robolectric.buildActivity(Activity::class.java).setup().get())
            val left = start.findViewById<View>(R.id.group_start_left)
            // Half the screen width in pixels, the bound the slide must not exceed.
            val halfWidth = start.resources.displayMetrics.widthPixels / 2f
            // The completion is not awaited; the loop below moves the clock to drive the
            // animation.
            start.playStartAnimation().subscribe()
            var farthest = 0f
            // 200 steps of 5 ms cover one second of looper time.
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
                // Negating translationX counts a shift to the left as positive; the maximum over
                // all frames is the farthest offset of the slide.
                farthest = maxOf(farthest, -left.translationX)
            }
            // farthest > 0 shows the view moved at all, and the upper bound is half the screen
            // width.
            assertTrue("slid in from $farthest px, half the screen is $halfWidth px", farthest > 0f && farthest <= halfWidth)
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }
}
