/*
 * Runs the live gesture feature end to end: LiveGestureManagerImpl is built over a ToolsRoom, a
 * quiz, group state and sign-in, and GestureFragment shows its state in a Robolectric host. The
 * teacher's gesture arrives as an FSM update on the stub ClassroomApi, hand detection is fed
 * through the RtcEventListener the manager registers on the RTC engine, and the stub
 * InteractionApi records the student's match. A second test drives GestureAnimator alone and
 * counts its show and hide callbacks. The manager must enter the room and sign-in be enabled
 * before the gesture panel can react.
 */
package com.edu.classroom.gesture

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.gesture.di.GestureRepository
import com.edu.classroom.gesture.injection.GestureInjector
import com.edu.classroom.gesture.view.GestureAnimator
import com.edu.classroom.gesture.viewmodel.GestureViewModel
import com.edu.classroom.message.fsm.GroupStateMachine
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.quiz.QuizViewModelFactory
import com.edu.classroom.quiz.repo.LiveQuizRepository
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.signin.LiveSignIn
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.GestureType
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import edu.drariza.gesture.GestureFsmData
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.Page
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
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
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GestureFragmentTest {
    /** Stands where the live classroom screen hosts the gesture panel and injects it. */
    class Host : FragmentActivity(), GestureInjector {
        /**
         * Assigned right after the activity is set up and before the fragment is added, so the
         * lazy view model factory finds it.
         */
        lateinit var manager: LiveGestureManagerImpl

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * Injection gives a no-op logger and a factory that builds GestureViewModel over the
         * manager only when first asked.
         */
        override fun inject(gestureFragment: GestureFragment) {
            gestureFragment.logger = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            gestureFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { GestureViewModel(manager) })
        }
    }

    /**
     * No field decoders are passed here; the FSM the tests use comes through room.fsm and
     * room.dispatcher.
     */
    private val room = ToolsRoom("7301", emptyMap(), emptyMap()).enter()

    /** The camera's hand detection: the RTC engine reports what it sees to its event listener. */
    private var rtcEvents: RtcEventListener? = null
    /**
     * Reports itself connected with audio on, and otherwise returns empty maps and fresh LiveData,
     * so only the event listener it keeps matters to the tests.
     */
    private val engine = object : RtcEngine {
        override fun getRemoteStreams(roomId: String): Map<String, UserStream> = emptyMap()
        override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> = emptyMap()
        override fun setRoomListener(listener: RtcRoomListener) {}
        override fun setEventListener(listener: RtcEventListener) { rtcEvents = listener }
        override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData()
        // A fresh TextureView on the configured context each time the preview is asked for.
        override fun getPreviewView(): TextureView = TextureView(ClassroomConfig2.instance.context)
        override fun startPreview() {}
        override fun getStream(userId: String): RtcViewModel = RtcViewModel(userId)
        override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {}
        override fun isConnected() = true
        override fun startPublish() {}
        override fun stopPublish() {}
        override fun getStreamIds(): LiveData<Set<String>> = MutableLiveData()
        override fun setStreamMuted(reason: String, userId: String, muted: Boolean) {}
        override fun getClientRoles(): LiveData<Map<String, ClientRole>> = MutableLiveData()
        override fun setClientRole(reason: String, role: ClientRole) {}
        override fun isAudioEnabled() = true
        override fun setAudioEnabled(enabled: Boolean) {}
        override fun setVideoEnabled(enabled: Boolean) {}
        override fun setAudioProfile(profile: Int) {}
        override fun setVideoDimensions(width: Int, height: Int) {}
        override fun setVideoBitrate(frameRate: Int, bitrate: Int) {}
        override fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {}
        override fun setStreamPaused(reason: String, streamId: String, paused: Boolean) {}
    }

    /**
     * Courseware with no pages; updateInteractiveStatus and submitInteractiveEvent throw, so any
     * path that reaches them fails the test.
     */
    private val courseware = object : CoursewareService {
        override val page: Observable<Page> = PublishSubject.create()
        override val keynotePage: LiveData<KeynotePage> = MutableLiveData()
        override fun getInteractiveStatus(pageId: String) = InteractiveStatusInfo.Builder().build()
        override fun reset() {}
        override fun addInteractiveListener(listener: InteractiveEventListener) {}
        override fun removeInteractiveListener(listener: InteractiveEventListener) {}
        override fun startInteractive() {}
        override fun stopInteractive() {}
        override fun updateInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo) = throw UnsupportedOperationException()
        override fun setInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo?, broadcastListener: Boolean) {}
        override fun fetchInteractiveStatus(pageId: String, type: String, rn: Long, callback: (InteractiveStatusInfo?, Throwable?) -> Unit) {}
        override fun submitInteractiveEvent(pageId: String, interactiveEvent: InteractiveEvent) = throw UnsupportedOperationException()
    }

    /**
     * Every stimulate call does nothing, so rewards never show.
     */
    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    @After
    fun tearDown() = room.leave()

    @Test
    fun theTeachersGestureShowsAndTheStudentsMatchReachesTheServer() {
        InteractionApi.reset()
        // Each dependency is handed over as a Provider; get() builds the quiz that the gesture
        // manager is given.
        val quiz = QuizViewModelFactory.create(
            Provider { room.roomId }, Provider { stimulate }, Provider { room.fsm },
            Provider { LiveQuizRepository(ClassroomConfig2.instance.networkService) },
            Provider { courseware }, Provider { room.dispatcher }, Provider { PageManagerImpl(room.fsm) }
        ).get()
        // The group state machine shares the room's dispatcher and gets its repo and room id
        // before the manager uses it.
        val groups = GroupStateMachine(room.dispatcher).apply { messageRepo = LatestStateRepo(); roomId = room.roomId }
        // Sign-in shares the room's FSM and dispatcher, so its enabled state can come through the
        // same channel as the gesture.
        val signIn = LiveSignIn(room.roomId, SignRepositoryImpl(), room.fsm, room.dispatcher)
        val manager = LiveGestureManagerImpl(room.dispatcher, groups, GestureRepository(), engine, quiz, signIn)
        // Camera permission is granted before the fragment is added.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = GestureFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        // the room is entered and the sign-in enabled: the gesture service starts
        manager.onEnterRoom(room.room).blockingAwait()
        signIn.setSignInEnabled(true)
        // The panel is checked only after sign-in reports enabled, which is the state the gesture
        // feature is meant to run in.
        ClassroomTestEnv.waitFor { signIn.getSignEnabledLiveData().value == true }
        val panel = fragment.requireView().findViewById<View>(R.id.gesture_left_bottom_layout)
        // With no gesture pushed yet, the bottom-left panel stays gone.
        assertEquals(View.GONE, panel.visibility)

        // the teacher asks for a heart
        val data = GestureFsmData.Builder().gesture_type(GestureType.GestureTypeHeart).gesture_id("g1").build()
        // Heart gesture g1 switched on at seq_id 2 during teaching, pushed to the stub server.
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .gesture(FsmField.Builder().status(FsmField.FieldStatus.GestureOn).data(data.encodeByteString()).build()).build()
        )
        // The panel turns visible only once the pushed gesture has come through the room to the
        // manager and the fragment.
        ClassroomTestEnv.waitFor { panel.visibility == View.VISIBLE }
        assertEquals(
            fragment.getString(R.string.gesture_prompt_heart),
            fragment.requireView().findViewById<TextView>(R.id.gesture_prompt_text).text.toString()
        )

        // the camera sees one hand making the heart (action 1 of the heart's actions), then lets it go
        fun hands(count: Int, action: Int) = IClassroomOnerEngineHandler.HandDetectResultInfo().apply {
            // The array gets one item per counted hand, each with the same action; a count of 0
            // gives an empty array.
            handCount = count
            handInfo = Array(count) { IClassroomOnerEngineHandler.HandInfoItem().also { it.action = action } }
        }
        // One hand with action 1 first, then no hands with action -1, the order in which the
        // camera sees the hand and then loses it.
        rtcEvents!!.onEngineEvent(hands(1, 1))
        rtcEvents!!.onEngineEvent(hands(0, -1))

        // The stub server keys the result by room, gesture id and user; the wait ends once
        // anything is stored there.
        ClassroomTestEnv.waitFor { InteractionApi.gestures[Triple(room.roomId, "g1", ClassroomTestEnv.USER_ID)] != null }
        // The value stored for this student on g1 must be exactly 1.
        assertEquals(1, InteractionApi.gestures[Triple(room.roomId, "g1", ClassroomTestEnv.USER_ID)])
    }

    @Test
    fun theGroupAnimationsOfTwoMembersCallBackOnceWhenShownAndOnceWhenHidden() {
        // the quiz's match: the group's animations show, then hide, then the match's big animation plays
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Two group members, each with its own Lottie view, which the code reads as the item's
        // second value.
        val items = mutableListOf(GroupAnimItem("u1", LottieAnimationView(activity), false), GroupAnimItem("u2", LottieAnimationView(activity), false))
        // The animation views are put into the activity's content so they are attached while
        // animating.
        activity.setContentView(LinearLayout(activity).apply { items.forEach { addView(it.second) } })
        val animator = GestureAnimator().apply { setGroupAnimList(items) }
        var shown = 0
        var hidden = 0
        // Shown with an empty list; hiding begins only inside the show callback, so the hide can
        // finish only after the show has.
        animator.showAllGroupAnims(arrayListOf()) {
            shown++
            animator.hideAllGroupAnims(true) { hidden++ }
        }
        // One second of main-looper time lets both animations run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, shown)
        // Both counts are 1 with two members, so each callback fires once for the whole group, not
        // once per member.
        assertEquals(1, hidden)
    }
}
