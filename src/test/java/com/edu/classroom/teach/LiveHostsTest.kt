package com.edu.classroom.teach

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.Clivia
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.edu.classroom.ClassroomSession
import com.edu.classroom.CompeteMicFragment
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.dialog.CustomDialog
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.doodle.out.DoodleView
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import com.edu.classroom.private_chat.live.LivePrivateChatFragment
import com.edu.classroom.student.stage.StageFragment
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.edu.daliai.middle.R
import com.edu.daliai.middle.config.business.room.RoomInitTask
import com.facebook.soloader.SoLoader
import com.ss.ttvideoengine.TTVideoEngine
import edu.drariza.common.ClientType
import edu.drariza.common.FsmField
import edu.drariza.stage.Stage
import edu.drariza.stage.UserStageInfo
import edu.drariza.common.UserStageStatus
import edu.drariza.quiz.QuizData
import edu.drariza.stage.LinkMicData
import edu.drariza.stage.LinkMicType
import edu.drariza.stage.PrivateChatAction
import edu.drariza.stage.PrivateChatData
import edu.drariza.stage.PrivateChatUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import com.edu.classroom.tools.LiveHost
import stubs.server.StimulateApi
import org.json.JSONObject
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import edu.drariza.common.Fsm
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeType
import edu.drariza.follow.FollowData
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import edu.drariza.page.WidgetData
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType
import edu.drariza.signin.SignType
import stubs.server.FollowApi
import stubs.server.InteractionApi
import stubs.server.ToolsApi
import stubs.server.StageApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveHostsTest {
    private var host: LiveHost? = null

    @After
    fun tearDown() {
        host?.close()
        host = null
    }

    /** Builds the classroom as the lesson screen does and shows it; waits until the user is in the room. */
    private fun open(roomId: String, type: ClassroomType): Fragment {
        val fragment = LiveHost(roomId, type).open().also { host = it }.fragment
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.errorView).visibility)
        return fragment
    }

    @Test
    fun theTrisplitLiveHostEntersTheRoomWithItsCoursewareAndMask() {
        val fragment = open("7971", ClassroomType.TriSplit)
        assertTrue(fragment is StudentLiveFragment)
        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_keynote)) is CourseWareFragment)
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) is LiveMaskFragment)
    }

    @Test
    fun theMiniGroupLiveHostEntersTheRoomWithItsCoursewareAndMask() {
        val fragment = open("7972", ClassroomType.TriSplitGroup)
        assertTrue(fragment is StudentTrisplitMiniGroupLiveFragment)
        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_keynote)) is GroupCourseWareFragment)
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) is EVTrisplitMiniGroupLiveMaskFragment)
    }

    @Test
    fun theCompanionLiveHostEntersTheRoomWithItsPrivateChatHidden() {
        val fragment = open("7973", ClassroomType.Accompany)
        assertTrue(fragment is StudentCompanionLiveFragment)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.privateChatFragment) as LivePrivateChatFragment
        // No private chat runs: its view stays hidden.
        assertEquals(View.GONE, chat.requireView().findViewById<View>(R.id.private_chat_view).visibility)
    }

    @Test
    fun theCompanionLiveHostRingsForTheTeachersPrivateChatAndShowsItOnceAccepted() {
        val fragment = open("7974", ClassroomType.Accompany)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.privateChatFragment) as LivePrivateChatFragment
        val chatView = chat.requireView().findViewById<View>(R.id.private_chat_view)

        // The teacher invites this student: the invite shows and rings
        privateChat("7974", FsmField.FieldStatus.PrivateChatOpen)
        ClassroomTestEnv.waitFor { chat.childFragmentManager.findFragmentByTag("invite_dialog") != null }
        // The ring is the screen's own player; no view shows it
        val ring = LivePrivateChatFragment::class.java.getDeclaredField("mediaPlayerLazy")
            .apply { isAccessible = true }.get(chat) as Lazy<TTVideoEngine?>
        ClassroomTestEnv.waitFor { ring.value!!.playbackState == 1 }

        // The student accepts: the answer reaches the server, which moves the chat on, and the view shows
        val invite = chat.childFragmentManager.findFragmentByTag("invite_dialog") as CustomDialog
        invite.requireView().findViewById<View>(R.id.tv_right).performClick()
        ClassroomTestEnv.waitFor { chatView.visibility == View.VISIBLE }
        assertEquals(listOf(PrivateChatAction.PrivateChatActionAccept), StageApi.answers("7974"))
        assertFalse(ring.value!!.isStarted)

        // The teacher ends it: the view hides
        privateChat("7974", FsmField.FieldStatus.PrivateChatClose)
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            chatView.visibility == View.GONE
        }
    }

    /** The teacher's side sets the room's private chat with this student to the status. */
    private fun privateChat(roomId: String, status: FsmField.FieldStatus) {
        val fsm = ClassroomApi.room(roomId).fsm
        val data = PrivateChatData.Builder().uniq_id("pc-1")
            .initiator(PrivateChatUser.Builder().user_id("t1").build())
            .target(PrivateChatUser.Builder().user_id(ClassroomTestEnv.USER_ID).build())
            .build()
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq)
            .private_chat(FsmField.Builder().status(status).seq_id(seq).data(data.encodeByteString()).build()).build())
    }

    @Test
    fun theCompanionLiveHostsStageGridShowsTheStudentTheTeacherPutsOnStage() {
        val fragment = open("7975", ClassroomType.Accompany)
        val stage = fragment.childFragmentManager.findFragmentById(R.id.stageFragment) as StageFragment
        val grid = stage.requireView().findViewById<RecyclerView>(R.id.recyclerStudents)

        val user = UserStageInfo.Builder().user_id("u7").user_name("name-u7").serial_number(1)
            .status(UserStageStatus.UserStageStatusOnTopStage).student_pull_audio(true).student_pull_video(true).build()
        val fsm = ClassroomApi.room("7975").fsm
        ClassroomApi.updateFsm("7975", fsm.newBuilder().seq_id(2L)
            .stage(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(2L)
                .data(Stage.Builder().seq_id(2L).users(listOf(user)).build().encodeByteString()).build())
            .build())
        // The student's own seat comes first, the one put on stage next
        ClassroomTestEnv.waitFor {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 900)
            grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_user_name)?.text == "name-u7"
        }
    }

    @Test
    fun theTrisplitLiveHostShowsTheLinkMicPanelWhileTheTeacherOpensTheMic() {
        val fragment = open("7976", ClassroomType.TriSplit)
        val mic = fragment.childFragmentManager.findFragmentById(R.id.competeMicFragment) as CompeteMicFragment
        val panel = mic.requireView().findViewById<View>(R.id.compete_mic_view)
        assertEquals(View.GONE, panel.visibility)

        val data = LinkMicData.Builder().link_mic_id("m1").link_mic_type(LinkMicType.LinkMicTypeAudio).build()
        linkMic("7976", FsmField.Builder().status(FsmField.FieldStatus.LinkMicOn).data(data.encodeByteString()))
        ClassroomTestEnv.waitFor { panel.visibility == View.VISIBLE }

        linkMic("7976", FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown))
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            panel.visibility == View.GONE
        }
    }

    @Test
    fun theTrisplitLiveHostsChatShowsTheRoomIsHushedWhenTheTeacherTurnsChatOff() {
        val fragment = open("7977", ClassroomType.TriSplit)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!
        val tip = chat.requireView().findViewById<TextView>(R.id.tv_bottom_tip)

        // The chat manager follows the state's "quiz" and "chat" fields together
        val fsm = ClassroomApi.room("7977").fsm
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm("7977", fsm.newBuilder().seq_id(seq)
            .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOff).seq_id(seq)
                .data(QuizData.Builder().quiz_id("z1").build().encodeByteString()).build())
            .chat(FsmField.Builder().status(FsmField.FieldStatus.ChatOff).seq_id(seq).build())
            .build())
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tip.visibility == View.VISIBLE
        }
        assertEquals(fragment.getString(R.string.im_hush_room), tip.text.toString())
    }

    private fun teacherSets(roomId: String, field: (Fsm.Builder, Long) -> Fsm.Builder) = host!!.teacherSets(field)

    private fun idle(condition: () -> Boolean) = ClassroomTestEnv.waitFor(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersSignInAndTheStudentsSignInReachesTheServer() {
        InteractionApi.reset()
        val fragment = open("7978", ClassroomType.TriSplit)
        val signIn = fragment.childFragmentManager.findFragmentById(R.id.signInFragment) as LiveSignInFragment
        teacherSets("7978") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).seq_id(seq).build()) }
        idle { signIn.rootView.findViewById<View>(R.id.sign_in_btn) != null }

        ClickDebouncer.isClickAllowed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        signIn.rootView.findViewById<View>(R.id.sign_in_btn).performClick()
        idle { InteractionApi.signIns["7978" to ClassroomTestEnv.USER_ID] != null }
    }

    @Test
    fun theTrisplitLiveHostReadsTheRoomsSignRecordAndAnAutoGroupSignInSubmitsItself() {
        InteractionApi.reset()
        InteractionApi.signTypes["7991"] = SignType.SignGroupAuto
        open("7991", ClassroomType.TriSplit)
        teacherSets("7991") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).seq_id(seq).build()) }
        idle { InteractionApi.signIns["7991" to ClassroomTestEnv.USER_ID] != null }
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersSurveyAndTheStudentsAnswerReachesTheServer() {
        InteractionApi.reset()
        val fragment = open("7979", ClassroomType.TriSplit)
        val survey = fragment.childFragmentManager.findFragmentById(R.id.surveyFragment) as LiveSurveyFragment
        val data = SurveyData.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).build()
        teacherSets("7979") { fsm, seq ->
            fsm.survey(FsmField.Builder().status(FsmField.FieldStatus.SurveyOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        idle { survey.surveyView.findViewById<TextView>(R.id.surveyTitle).text.isNotEmpty() }
        assertEquals(View.VISIBLE, survey.surveyView.visibility)

        survey.surveyView.findViewById<View>(R.id.surveyActionFirst).performClick()
        idle { InteractionApi.surveys["7979" to ClassroomTestEnv.USER_ID]?.get("s1") != null }
        assertEquals(1, InteractionApi.surveys["7979" to ClassroomTestEnv.USER_ID]!!["s1"]!!.survey_option)
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersEnvelopeAndTheTapReceivesItsCoins() {
        ToolsApi.reset()
        ToolsApi.envelopeAmounts["f1"] = 30
        val fragment = open("7980", ClassroomType.TriSplit)
        val envelope = fragment.childFragmentManager.findFragmentById(R.id.fixEnvelopeFragment) as FixEnvelopeFragment
        val data = EnvelopeFsmData.Builder().envelop_id("f1").envelope_type(EnvelopeType.EnvelopeFix).send_copy("well done").build()
        teacherSets("7980") { fsm, seq ->
            fsm.envelope(FsmField.Builder().status(FsmField.FieldStatus.EnvelopeOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        idle { envelope.view?.findViewById<View>(R.id.clickAreaView) != null }

        envelope.requireView().findViewById<View>(R.id.clickAreaView).performClick()
        idle { ToolsApi.envelopeReceipts[Triple("7980", "f1", ClassroomTestEnv.USER_ID)] != null }
        assertEquals(30, ToolsApi.envelopeReceipts[Triple("7980", "f1", ClassroomTestEnv.USER_ID)])
    }

    @Test
    fun theTrisplitLiveHostsStopwatchShowsWhereTheTeacherPlacedIt() {
        val fragment = open("7981", ClassroomType.TriSplit)
        val stopwatch = fragment.childFragmentManager.findFragmentById(R.id.stopwatchFragment) as LiveStopwatchFragment
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(NtpClock.now()).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        teacherSets("7981") { fsm, seq ->
            fsm.stopwatch(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        idle { stopwatch.stopwatch != null }
        assertEquals(stopwatch.requireView().findViewById<View>(R.id.root_view), stopwatch.stopwatch!!.parent)
    }

    @Test
    fun bothLiveHostsShowTheReadAloudPanelWhenTheTeacherStartsIt() {
        for ((roomId, type) in listOf("7982" to ClassroomType.TriSplit, "7983" to ClassroomType.Accompany)) {
            FollowApi.reset()
            FollowApi.putContent(roomId, "c1", "The cat sat on the mat")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val fragment = open(roomId, type)
            val page = PageData.Builder().page_id("p1").version(1)
                .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id("c1").build())).build()).build()
            val follow = FollowData.Builder().ContentId("c1").FollowId("f1").follow_start_ms(0L).build()
            teacherSets(roomId) { fsm, seq ->
                fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .follow(FsmField.Builder().data(follow.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FollowOn).build())
            }
            idle {
                (fragment.childFragmentManager.findFragmentByTag("fragment_follow") as? AudioFollowFragment)
                    ?.view?.findViewById<TextView>(R.id.followContentTv)?.text?.toString() == "The cat sat on the mat"
            }
            tearDown()
        }
    }

    @Test
    fun theTrisplitLiveHostPlacesTheRoomsBoardInItsDoodleContainer() {
        val fragment = open("7990", ClassroomType.TriSplit)
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
    }

    private fun linkMic(roomId: String, field: FsmField.Builder) {
        val fsm = ClassroomApi.room(roomId).fsm
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq).link_mic(field.seq_id(seq).build()).build())
    }
}
