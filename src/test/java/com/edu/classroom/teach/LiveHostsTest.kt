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
import stubs.server.StageApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveHostsTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ClassroomSession.getInstance()?.release()
    }

    /** Builds the classroom as the lesson screen does and shows it; waits until the user is in the room. */
    private fun open(roomId: String, type: ClassroomType): Fragment {
        ClassroomTestEnv.start()
        // What the app's start gives the screens: the channel, images, list adapters, the room task's UI config.
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        SoLoader.setInTestMode()
        FrescoLaunchPass().execute(app)
        Clivia.initialize(Clivia.Builder().build())
        RoomInitTask().execute(app)
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Live)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(type)
            .build()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { controller = it }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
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

    @Test
    fun theTrisplitLiveHostPlacesTheRoomsBoardInItsDoodleContainer() {
        val fragment = open("7979", ClassroomType.TriSplit)
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
    }

    private fun linkMic(roomId: String, field: FsmField.Builder) {
        val fsm = ClassroomApi.room(roomId).fsm
        val seq = (fsm.seq_id ?: 0L) + 1
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq).link_mic(field.seq_id(seq).build()).build())
    }
}
