/*
 * Robolectric tests of the student live hosts for the tri-split, tri-split mini-group, accompany
 * and half classroom types. Each test opens a host through LiveHost and keeps it in the host
 * field, then plays the teacher's side: teacherSets, updateFsm and push change the room's state
 * machine or send channel messages. Stub server objects such as ImApi, ToolsApi and InteractionApi
 * hold what the room starts with and record what the student sends. Assertions read child
 * fragments, views, pixels drawn by the Drawn helper and those records. idle() moves the main
 * looper 50 ms per check, and tests that loop over several hosts call tearDown between rooms
 * before the @After one runs.
 */
package com.edu.classroom.teach

import com.edu.classroom.follow.readAloudWithALoudTone
import com.edu.classroom.quiz.StaticQuizData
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
import com.edu.classroom.feedback.ui.TriFeedbackFragment
import com.edu.classroom.base.ui.dialog.CustomDialog
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.ClassroomTestEnv.bounds
import com.edu.classroom.core.Scene
import com.edu.classroom.doodle.out.DoodleView
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.im.ui.view.StudentChatWallFragment
import edu.drariza.common.AuditInfo
import edu.drariza.common.MessageType
import edu.drariza.chat.ChatItem
import stubs.server.ImApi
import com.edu.classroom.base.ui.chat.EmojiManager
import com.edu.classroom.private_chat.live.LivePrivateChatFragment
import com.edu.classroom.student.stage.StageFragment
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.edu.classroom.im.ui.group.GroupUserInfoView
import com.edu.classroom.im.ui.group.GroupStudentChatFloatFragment
import com.edu.classroom.im.ui.group.view.GroupChatASRPopView
import com.edu.classroom.im.ui.group.view.GroupEmojiPopView
import com.bytedance.speech.speechengine.SpeechEngine
import android.text.Spanned
import android.text.style.ImageSpan
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.GroupStateVersion
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.EmojiType
import edu.drariza.common.GroupStatisticInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.UserBasicInfo
import edu.drariza.common.UserCurStatus
import edu.drariza.common.UserCurrentState
import edu.drariza.common.UserStimulateInfo
import java.util.concurrent.CopyOnWriteArrayList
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
import edu.drariza.quiz.JudgeRule
import edu.drariza.quiz.Question
import edu.drariza.quiz.QuestionMode
import edu.drariza.quiz.QuestionType
import edu.drariza.quiz.Quiz
import edu.drariza.quiz.QuizQuestion
import edu.drariza.stage.LinkMicData
import edu.drariza.stage.LinkMicType
import edu.drariza.stage.PrivateChatAction
import edu.drariza.stage.PrivateChatData
import edu.drariza.stage.PrivateChatUser
import org.junit.After
import kotlin.math.abs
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
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.EditState
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.Point
import edu.drariza.board.Stroke
import edu.drariza.page.BoardData
import stubs.server.BoardPacketApi
import android.view.MotionEvent
import edu.drariza.common.AuthData
import edu.drariza.common.AuthDetail
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.GroupAuth
import edu.drariza.common.UserAuth
import com.edu.classroom.tools.LiveHost
import stubs.server.StimulateApi
import org.json.JSONObject
import org.json.JSONArray
import edu.drariza.quiz.QuizStimulateContent
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.follow.ui.AudioFollowFragment
import com.edu.classroom.gesture.GestureFragment
import com.edu.classroom.gesture.LiveGestureManagerImpl
import com.edu.classroom.rtc.api.RtcEngine
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.video.OnerHandDetectResult
import com.ss.video.rtc.oner.video.OnerHandInfo
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserVideoMode
import edu.drariza.common.UserState
import edu.drariza.common.UserStateVersion
import edu.drariza.common.GestureType
import edu.drariza.gesture.GestureFsmData
import edu.drariza.gesture.GestureBannerInfo
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.survey.ui.LiveSurveyFragment
import com.edu.classroom.tools.stopwatch.live.LiveStopwatchFragment
import edu.drariza.common.Fsm
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeType
import edu.drariza.follow.FollowData
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileData
import edu.drariza.page.FileSource
import edu.drariza.page.FileType
import edu.drariza.page.Page
import edu.drariza.page.UploadPage
import com.edu.classroom.classvideo.VideoHelperImpl
import com.edu.classroom.classvideo.VideoManagerImpl
import com.edu.classroom.classvideo.ui.CoursewareVideoFragment
import com.edu.classroom.classvideo.ui.viewmodel.VideoViewModel
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.MediaType
import edu.drariza.classvideo.PlayerData
import stubs.server.ClassVideoApi
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import edu.drariza.page.WidgetData
import edu.drariza.stopwatch.Position
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import edu.drariza.survey.SurveyData
import edu.drariza.survey.SurveyType
import edu.drariza.signin.SignType
import stubs.server.FollowApi
import com.edu.classroom.stimulate.common.ui.GroupGoldAnimFragment
import com.edu.classroom.teach.component.mask.trisplit.CompanionLiveMaskFragment
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.vote.ui.VoteFragment
import edu.drariza.vote.VoteData
import edu.drariza.common.CompetitionMode
import edu.drariza.common.Group
import edu.drariza.pk.CompeteData
import edu.drariza.pk.CompeteGroup
import edu.drariza.pk.RoundStatus
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamRound
import org.robolectric.shadows.ShadowAudioRecord
import android.widget.ImageView
import edu.drariza.follow.FollowLevel
import stubs.server.InteractionApi
import stubs.server.ToolsApi
import stubs.server.StageApi
import stubs.server.LinkMicApi
import stubs.server.AppServer
import edu.drariza.stage.ApplyLinkMicRequest
import android.content.pm.PackageManager
import android.app.Activity
import android.content.Intent
import com.edu.classroom.tools.ballot.ui.BallotFragment
import com.edu.classroom.tools.ballot.ui.TrisplitGroupBallotFragment
import com.edu.classroom.quiz.ui.normal.BaseQuizStaticFragment
import com.edu.classroom.quiz.ui.normal.QuizStaticFragment
import edu.drariza.ballot.BallotFsmData
import stubs.server.PageApi
import java.time.Duration
import android.view.TextureView
import com.edu.classroom.teacher.widget.ECLiveCoverView
import org.robolectric.shadows.ShadowChoreographer
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.TeacherState
import android.graphics.drawable.GradientDrawable
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import edu.drariza.common.UserRoomRole
import org.junit.Assert.assertNotEquals
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import com.edu.classroom.im.ui.study.viewmodel.StudyStudentChatViewModel
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.GraphicsMode
import com.edu.daliai.middle.Drawn
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.feedback.ui.AIFeedbackFragment

/**
 * Runs on Robolectric with a plain Application; the shared test environment behind LiveHost does
 * the classroom's setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveHostsTest {
    /**
     * The open host, set by open() or by tests that build LiveHost themselves; tearDown closes it
     * and sets it back to null, so tearDown can run in the middle of a loop and again after the
     * test.
     */
    private var host: LiveHost? = null
    /**
     * A second RTC engine standing for the teacher's device; only the teacher-video and mini-group
     * entry tests create one.
     */
    private var teacherEngine: OnerEngine? = null

    @After
    fun tearDown() {
        // The teacher's engine leaves the channel before the student's host is closed, and is set
        // to null so a second tearDown skips it.
        teacherEngine?.leaveChannel()
        teacherEngine = null
        // The choreographer's paused flag outlives this instance, so a test that paused it would
        // otherwise leave it paused for later tests.
        ShadowChoreographer.setPaused(false)
        // A safe call, because the host is null when a test failed before opening or when tearDown
        // has already run in a loop.
        host?.close()
        host = null
    }

    /** Builds the classroom as the lesson screen does and shows it; waits until the user is in the room. */
    private fun open(roomId: String, type: ClassroomType): Fragment {
        // also() stores the host before its fragment is taken, so tearDown closes it even if the
        // check below fails.
        val fragment = LiveHost(roomId, type).open().also { host = it }.fragment
        // A hidden error view is how every test made through open() knows entry succeeded.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.errorView).visibility)
        return fragment
    }

    @Test
    fun theTrisplitLiveHostEntersTheRoomWithItsCoursewareAndMask() {
        val fragment = open("7971", ClassroomType.TriSplit)
        // The type TriSplit must give StudentLiveFragment.
        assertTrue(fragment is StudentLiveFragment)
        val children = fragment.childFragmentManager
        // The keynote and mask children are found by string-resource tags, as the host adds them.
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_keynote)) is CourseWareFragment)
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) is LiveMaskFragment)
    }

    @Test
    fun theTrisplitLiveHostShowsTheRoomsChatWallLoadedOnEntry() {
        // A chat item put on the stub room's wall before the host enters.
        val item = ChatItem.Builder().msg_id("w-1").content("great answer")
            .user_info(ChatItem.ChatUserInfo.Builder().user_id("s7").user_name("Ann").build())
            .chat_type(ChatItem.ChatType.ChatTypeUser).build()
        // Stored before open(), so the wall already holds it when entry loads the wall.
        ImApi.room("7743").wall.add(item)
        val fragment = open("7743", ClassroomType.TriSplit)
        // The live chat asks the server for the room's wall in the live scene on entry; the host's wall shows it
        val wall = fragment.childFragmentManager.fragments.filterIsInstance<StudentChatWallFragment>().single()
        // The wall's list is the first child of its container.
        val list = wall.requireView().findViewById<ViewGroup>(R.id.chat_wall_container).getChildAt(0) as RecyclerView
        // The wait ends once the adapter holds the one item.
        idle { list.adapter?.itemCount == 1 }
        // The list is measured and laid out by hand at 1000 by 800, so
        // findViewHolderForAdapterPosition has a laid-out holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 800)
        assertEquals("great answer", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.wall_item_content_tv).text.toString())
    }

    @Test
    fun theTrisplitLiveHostShowsTheTipsOfTheRoomsAuditWarning() {
        open("7763", ClassroomType.TriSplit)
        // The audit warning arrives on the room's "cqc_audit" channel; its stu_warn_tips text is
        // what the toast must show.
        ClassroomApi.push("7763", "cqc_audit", AuditInfo.Builder().message_type(MessageType.MessageTypeAuditWarn)
            .stu_warn_tips("请保持坐姿端正").build())
        // The latest toast's text must equal the tips exactly.
        idle { ShadowToast.getTextOfLatestToast() == "请保持坐姿端正" }
    }

    @Test
    fun theMiniGroupLiveHostEntersTheRoomWithItsCoursewareAndMask() {
        val fragment = open("7972", ClassroomType.TriSplitGroup)
        // The type TriSplitGroup must give the mini-group host class.
        assertTrue(fragment is StudentTrisplitMiniGroupLiveFragment)
        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_keynote)) is GroupCourseWareFragment)
        // The mini-group host uses its own keynote and mask fragment classes.
        assertTrue(children.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) is EVTrisplitMiniGroupLiveMaskFragment)
    }

    @Test
    fun theCompanionLiveHostEntersTheRoomWithItsPrivateChatHidden() {
        val fragment = open("7973", ClassroomType.Accompany)
        // The type Accompany must give the companion host class.
        assertTrue(fragment is StudentCompanionLiveFragment)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.privateChatFragment) as LivePrivateChatFragment
        // No private chat runs: its view stays hidden.
        assertEquals(View.GONE, chat.requireView().findViewById<View>(R.id.private_chat_view).visibility)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theCompanionLiveHostShowsTheHintWhileTheTeacherPrivateChatsAnotherStudent() {
        // Built here rather than with open() to pass teacherId; the error-view check of open() is
        // skipped.
        val fragment = LiveHost("7984", ClassroomType.Accompany, teacherId = "t1").open().also { host = it }.fragment
        // The hint lives in the teacher fragment's private-chat container, not in the private-chat
        // fragment.
        val container = fragment.childFragmentManager.findFragmentById(R.id.teacherFragment)!!.requireView()
            .findViewById<ViewGroup>(R.id.private_chat_container)

        // The teacher private-chats another student: the hint shows and stays readable while the chat goes on
        privateChat("7984", FsmField.FieldStatus.PrivateChatOpen, target = "u2")
        // One child in the container is the hint.
        idle { container.childCount == 1 }
        val hint = container.getChildAt(0) as TextView
        // The 500 ms lets the hint's appearance finish before its alpha is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("老师正在和其他同学私聊", hint.text.toString())
        assertTrue(hint.isShown && hint.height > 0)
        // Fully opaque while the chat goes on.
        assertEquals(1f, hint.alpha)

        // The teacher ends it: the hint goes
        privateChat("7984", FsmField.FieldStatus.PrivateChatClose, target = "u2")
        // Closing removes the hint from the container.
        idle { container.childCount == 0 }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCompanionLiveHostRingsForTheTeachersPrivateChatAndShowsItOnceAccepted() {
        val fragment = open("7974", ClassroomType.Accompany)
        // Camera and microphone are granted after entry, before the invite, so accepting can open
        // the chat's video and audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.privateChatFragment) as LivePrivateChatFragment
        val chatView = chat.requireView().findViewById<View>(R.id.private_chat_view)

        // The teacher invites this student: the invite shows and rings
        privateChat("7974", FsmField.FieldStatus.PrivateChatOpen)
        // The invite dialog is a child of the private-chat fragment and is found by its tag.
        ClassroomTestEnv.waitFor { chat.childFragmentManager.findFragmentByTag("invite_dialog") != null }
        // The ring is the screen's own player; no view shows it
        val ring = LivePrivateChatFragment::class.java.getDeclaredField("mediaPlayerLazy")
            .apply { isAccessible = true }.get(chat) as Lazy<TTVideoEngine?>
        // Reading value forces the lazy player, so the player exists from here on; the wait ends
        // when its playbackState reads 1.
        ClassroomTestEnv.waitFor { ring.value!!.playbackState == 1 }
        // It shows opaque: its mask dims the room, its title and buttons read
        val invite = chat.childFragmentManager.findFragmentByTag("invite_dialog") as CustomDialog
        // 500 ms lets the dialog's opening animation finish before its alphas are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(invite.contentLayout.isShown)
        assertEquals(1f, invite.contentLayout.alpha)
        // The mask behind the dialog is fully opaque as well as its content.
        assertEquals(1f, invite.maskView.alpha)

        // The student taps 接受: the answer reaches the server, which moves the chat on, the invite goes and the view shows
        ClassroomTestEnv.tap(invite.requireView().findViewById(R.id.tv_right))
        // The dialog goes and the chat view shows only after the server moves the private chat on.
        ClassroomTestEnv.waitFor { chatView.visibility == View.VISIBLE && chat.childFragmentManager.findFragmentByTag("invite_dialog") == null }
        // Exactly one answer reached the stage server: accept.
        assertEquals(listOf(PrivateChatAction.PrivateChatActionAccept), StageApi.answers("7974"))
        // the view's name reads on its strip's own ground, beside its sound state
        val name = chatView.findViewById<TextView>(R.id.video_hint)
        // The drawing of the strip behind the name, whose most common colour Drawn.ground takes as
        // its ground.
        val strip = Drawn.of(chatView.findViewById(R.id.mask_container))
        // The name's colour must reach 4.5 against the strip's ground, and its left edge (index 0)
        // must not come before the sound icon's right edge (index 2).
        assertTrue(Drawn.contrast(name.currentTextColor, Drawn.ground(Drawn.pixels(strip))) >= 4.5 && bounds(name)[0] >= bounds(chatView.findViewById(R.id.audio_state))[2])
        // The ring stops once the chat is accepted.
        assertFalse(ring.value!!.isStarted)

        // The teacher ends it: the view hides
        privateChat("7974", FsmField.FieldStatus.PrivateChatClose)
        // Each check moves the clock 100 ms, so the view's hide can run before visibility is read.
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            chatView.visibility == View.GONE
        }
    }

    /** The teacher's side sets the room's private chat with [target] (this student unless given) to the status. */
    private fun privateChat(roomId: String, status: FsmField.FieldStatus, target: String = ClassroomTestEnv.USER_ID) {
        // Starts from the room's current state, so only the sequence number and the private-chat
        // field change.
        val fsm = ClassroomApi.room(roomId).fsm
        // The teacher t1 starts the chat with target; the same uniq_id each time makes open,
        // in-process and close all refer to one chat.
        val data = PrivateChatData.Builder().uniq_id("pc-1")
            .initiator(PrivateChatUser.Builder().user_id("t1").build())
            .target(PrivateChatUser.Builder().user_id(target).build())
            .build()
        // One above the room's current seq, 0 when it has none: 4 becomes 5; the field carries the
        // same number, so each call is newer than the one before.
        val seq = (fsm.seq_id ?: 0L) + 1
        // newBuilder copies every other field of the current state unchanged.
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq)
            .private_chat(FsmField.Builder().status(status).seq_id(seq).data(data.encodeByteString()).build()).build())
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theMiniGroupLiveHostShowsTheHintWhileTheTeacherPrivateChatsAnotherStudent() {
        // The tri-split panel's loading dots loop while it waits for the video: frames come as the clock moves.
        ShadowChoreographer.setPaused(true)
        // teacherId is passed so the host has a teacher for the private chat to come from.
        val fragment = LiveHost("7868", ClassroomType.TriSplitGroup, teacherId = "t1").open().also { host = it }.fragment
        // The mini-group host tags its teacher fragment with a string resource, and the hint's
        // container is inside it.
        val container = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_teacher))!!
            .requireView().findViewById<ViewGroup>(R.id.private_chat_container)
        // Every child of the container is taken to be a TextView holding a hint.
        fun hints() = (0 until container.childCount).map { (container.getChildAt(it) as TextView).text.toString() }

        // The teacher private-chats another student: the hint shows while the chat goes on
        privateChat("7868", FsmField.FieldStatus.PrivateChatOpen, target = "u2")
        // Exactly one hint, so a second one left over would fail the later empty check.
        idle { hints() == listOf("老师正在和其他同学私聊") }
        // The in-process status comes between open and close, as in a running chat.
        privateChat("7868", FsmField.FieldStatus.PrivateChatInProcess, target = "u2")

        // The teacher ends it: the hint goes once it has faded (a second hint would be left behind)
        privateChat("7868", FsmField.FieldStatus.PrivateChatClose, target = "u2")
        // Each check moves the clock 150 ms, so the hint can fade and be removed before the
        // container is read.
        idle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); hints().isEmpty() }
    }

    @Test
    fun theCompanionLiveHostsStageGridShowsTheStudentTheTeacherPutsOnStage() {
        val fragment = open("7975", ClassroomType.Accompany)
        // The stage grid lives in the stage fragment's recycler.
        val stage = fragment.childFragmentManager.findFragmentById(R.id.stageFragment) as StageFragment
        val grid = stage.requireView().findViewById<RecyclerView>(R.id.recyclerStudents)

        // A user on the top stage with serial number 1 and both pulls on.
        val user = UserStageInfo.Builder().user_id("u7").user_name("name-u7").serial_number(1)
            .status(UserStageStatus.UserStageStatusOnTopStage).student_pull_audio(true).student_pull_video(true).build()
        val fsm = ClassroomApi.room("7975").fsm
        // The stage field carries status unknown, with seq 2 on the state, the field and the stage
        // data alike.
        ClassroomApi.updateFsm("7975", fsm.newBuilder().seq_id(2L)
            .stage(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(2L)
                .data(Stage.Builder().seq_id(2L).users(listOf(user)).build().encodeByteString()).build())
            .build())
        // The student's own seat comes first, the one put on stage next
        ClassroomTestEnv.waitFor {
            // Measured and laid out by hand on each check at 720 by 900, so holders exist for the
            // positions asked about.
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 720, 900)
            // Position 1 must show the name of the user put on stage.
            grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_user_name)?.text == "name-u7"
        }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostShowsTheLinkMicPanelWhileTheTeacherOpensTheMicAndItsButtonsAnswerTaps() {
        // The microphone is granted before entry, so the apply button can take the link-mic
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val fragment = open("7976", ClassroomType.TriSplit)
        val mic = fragment.childFragmentManager.findFragmentById(R.id.competeMicFragment) as CompeteMicFragment
        val panel = mic.requireView().findViewById<View>(R.id.compete_mic_view)
        // Hidden before the teacher opens the mic.
        assertEquals(View.GONE, panel.visibility)

        // An audio link mic with the id m1, the id the classmate's request below names.
        val data = LinkMicData.Builder().link_mic_id("m1").link_mic_type(LinkMicType.LinkMicTypeAudio).build()
        // linkMic stamps the field with the next sequence number.
        linkMic("7976", FsmField.Builder().status(FsmField.FieldStatus.LinkMicOn).data(data.encodeByteString()))
        ClassroomTestEnv.waitFor { panel.visibility == View.VISIBLE }

        // 申请连麦 and 取消申请 take real taps once the mask's bars are gone: no speech mic runs over them
        val apply = panel.findViewById<TextView>(R.id.linkmic_apply_tv)
        // The mask's bottom bar is the one that could lie over the panel's buttons.
        val bar = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView()
            .findViewById<View>(R.id.titleContainerBottom)
        // The buttons are checked only once the apply text is laid out and the mask's bottom bar
        // has gone.
        idle { apply.isShown && apply.height > 0 && bar.visibility == View.GONE }
        // No speech mic is shown over the panel.
        assertFalse(fragment.requireView().findViewById<View>(R.id.rl_speech).isShown)
        // each word of the bar shows whole, on one line, and reads on what is behind it
        val seenWhole = {
            listOf(apply, panel.findViewById<TextView>(R.id.linkmic_rank_tv), panel.findViewById<TextView>(R.id.linkmic_rank_requiring))
                .filter { it.isShown && it.text.isNotEmpty() }.forEach {
                    // Drawn.contrast compares the text colour with what is drawn behind it.
                    val contrast = Drawn.contrast(it)
                    // One line, a width at least the measured text's width and a contrast of 4.5:
                    // a 120 px view holding text that measures 130 px fails.
                    assertTrue("${it.text}: ${it.width} px, ${it.lineCount} lines, contrast $contrast",
                        it.lineCount == 1 && it.width >= it.paint.measureText(it.text.toString()) && contrast >= 4.5)
                }
        }
        // Checked before any classmate applies.
        seenWhole()
        // a classmate applies first: the line under 申请连麦 says how many have applied, not a place of the student's
        val classmate = java.net.URL("${AppServer.start()}/classroom/media/link_mic/v1/apply/").openConnection() as java.net.HttpURLConnection
        classmate.requestMethod = "POST"
        classmate.doOutput = true
        classmate.setRequestProperty("classroom-token", "user_id=u8;room_id=7976;")
        // The body is the protobuf encoding of the apply request for link mic m1 in this room.
        classmate.outputStream.use { it.write(ApplyLinkMicRequest.Builder().room_id("7976").link_mic_id("m1").build().encode()) }
        // The server must have taken the classmate's request.
        assertEquals(200, classmate.responseCode)
        val rank = panel.findViewById<TextView>(R.id.linkmic_rank_tv)
        // runCatching lets a failed wait fall through to the exact text check below.
        runCatching { idle { rank.text.contains("1") } }
        // The line reads the count of applicants, "1人已申请，", not a place in the queue; the message
        // shows whether the line was shown.
        assertEquals("${rank.isShown}", "1人已申请，", rank.text.toString())
        seenWhole()
        ClassroomTestEnv.tap(apply)
        // The applicants in order, the classmate first, and the button enabled again once the
        // request has finished.
        idle { LinkMicApi.applicants("7976", "m1") == listOf("u8", ClassroomTestEnv.USER_ID) && apply.isEnabled }
        // Once applied, the button offers to cancel.
        assertEquals(fragment.getString(R.string.class_room_compete_mic_cancel_title), apply.text.toString())
        seenWhole()
        ClassroomTestEnv.tap(apply)
        // A second tap withdraws the test user, leaving only the classmate.
        idle { LinkMicApi.applicants("7976", "m1") == listOf("u8") }

        // A field with status unknown ends the link mic.
        linkMic("7976", FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown))
        // Each check moves the clock 100 ms, so the panel's hide can run.
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            panel.visibility == View.GONE
        }
    }

    @Test
    fun theTrisplitLiveHostsChatShowsTheRoomIsHushedWhenTheTeacherTurnsChatOff() {
        val fragment = open("7977", ClassroomType.TriSplit)
        // The study chat container holds the tri-split host's chat.
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!
        val tip = chat.requireView().findViewById<TextView>(R.id.tv_bottom_tip)

        // The chat manager follows the state's "quiz" and "chat" fields together
        val fsm = ClassroomApi.room("7977").fsm
        // One above the room's current sequence number, 0 when it has none.
        val seq = (fsm.seq_id ?: 0L) + 1
        // Both fields are set in one update at the same sequence number: the quiz off and chat
        // off.
        ClassroomApi.updateFsm("7977", fsm.newBuilder().seq_id(seq)
            .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOff).seq_id(seq)
                .data(QuizData.Builder().quiz_id("z1").build().encodeByteString()).build())
            .chat(FsmField.Builder().status(FsmField.FieldStatus.ChatOff).seq_id(seq).build())
            .build())
        // Each check moves the clock 100 ms before the tip's visibility is read.
        ClassroomTestEnv.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            tip.visibility == View.VISIBLE
        }
        // The tip shows the hushed-room string.
        assertEquals(fragment.getString(R.string.im_hush_room), tip.text.toString())
    }

    /**
     * Needs a host opened first, since host!! throws otherwise; field gets the state builder and
     * the sequence number to stamp on the field it sets.
     */
    private fun teacherSets(roomId: String, field: (Fsm.Builder, Long) -> Fsm.Builder) = host!!.teacherSets(field)

    /**
     * Each check moves the main looper 50 ms first, so animations and delayed posts go on while
     * waiting; 10_000 is passed on to waitFor.
     */
    private fun idle(condition: () -> Boolean) = ClassroomTestEnv.waitFor(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersSignInAndTheStudentsSignInReachesTheServer() {
        // The interaction server's records are cleared, so an earlier sign-in cannot satisfy the
        // wait below.
        InteractionApi.reset()
        val fragment = open("7978", ClassroomType.TriSplit)
        val signIn = fragment.childFragmentManager.findFragmentById(R.id.signInFragment) as LiveSignInFragment
        // SignOn makes the host show its sign-in button.
        teacherSets("7978") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).seq_id(seq).build()) }
        // The button exists only once the sign-in view has been built.
        idle { signIn.rootView.findViewById<View>(R.id.sign_in_btn) != null }

        // The debouncer is called once and the clock moved a second before the button's click, the
        // same spacing given to throttled taps elsewhere in these tests.
        ClickDebouncer.isClickAllowed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        signIn.rootView.findViewById<View>(R.id.sign_in_btn).performClick()
        // Sign-ins are keyed by room and user.
        idle { InteractionApi.signIns["7978" to ClassroomTestEnv.USER_ID] != null }
    }

    @Test
    fun theTrisplitLiveHostReadsTheRoomsSignRecordAndAnAutoGroupSignInSubmitsItself() {
        InteractionApi.reset()
        // The sign type is set before entry, so the host reads group-auto sign-in when it fetches
        // the room's sign record.
        InteractionApi.signTypes["7991"] = SignType.SignGroupAuto
        open("7991", ClassroomType.TriSplit)
        teacherSets("7991") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).seq_id(seq).build()) }
        // No tap is made: the sign-in must reach the server by itself.
        idle { InteractionApi.signIns["7991" to ClassroomTestEnv.USER_ID] != null }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostShowsTheTeachersPhotoSignInItsBackButtonAndTipBearingWords() {
        InteractionApi.reset()
        // A group photo sign-in, which needs the camera granted next.
        InteractionApi.signTypes["7936"] = SignType.SignGroupPhoto
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open("7936", ClassroomType.TriSplit)
        val photo = fragment.childFragmentManager.findFragmentById(R.id.photoSignInFragment)!!.requireView()
        teacherSets("7936") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).seq_id(seq).build()) }
        // The photo sign-in view shows once SignOn arrives.
        idle { photo.findViewById<View>(R.id.photo_signin).isShown }
        val back = photo.findViewById<View>(R.id.back_btn)
        val tip = photo.findViewById<View>(R.id.alertFrame)
        // A scaleX within 0.01 of 1 means the tip's scale animation has finished.
        idle { tip.isShown && abs(tip.scaleX - 1f) < 0.01f }
        // Both the back button and the tip must carry marks above 0.02.
        assertTrue("back ${Drawn.marks(back)}, tip ${Drawn.marks(tip)}", Drawn.marks(back) > 0.02 && Drawn.marks(tip) > 0.02)
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersSurveyAndTheStudentsAnswerReachesTheServer() {
        InteractionApi.reset()
        val fragment = open("7979", ClassroomType.TriSplit)
        val survey = fragment.childFragmentManager.findFragmentById(R.id.surveyFragment) as LiveSurveyFragment
        // A likes survey with the id s1.
        val data = SurveyData.Builder().survey_id("s1").survey_type(SurveyType.SurveyType_Likes).build()
        teacherSets("7979") { fsm, seq ->
            fsm.survey(FsmField.Builder().status(FsmField.FieldStatus.SurveyOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // A non-empty title means the survey's content has arrived.
        idle { survey.surveyView.findViewById<TextView>(R.id.surveyTitle).text.isNotEmpty() }
        assertEquals(View.VISIBLE, survey.surveyView.visibility)

        // The first action is the student's answer.
        survey.surveyView.findViewById<View>(R.id.surveyActionFirst).performClick()
        idle { InteractionApi.surveys["7979" to ClassroomTestEnv.USER_ID]?.get("s1") != null }
        // The first action is recorded as option 1.
        assertEquals(1, InteractionApi.surveys["7979" to ClassroomTestEnv.USER_ID]!!["s1"]!!.survey_option)
    }

    @Test
    fun theTrisplitLiveHostShowsTheTeachersEnvelopeAndTheTapReceivesItsCoins() {
        ToolsApi.reset()
        // The stub server gives envelope f1 30 coins.
        ToolsApi.envelopeAmounts["f1"] = 30
        val fragment = open("7980", ClassroomType.TriSplit)
        val envelope = fragment.childFragmentManager.findFragmentById(R.id.fixEnvelopeFragment) as FixEnvelopeFragment
        val data = EnvelopeFsmData.Builder().envelop_id("f1").envelope_type(EnvelopeType.EnvelopeFix).send_copy("well done").build()
        teacherSets("7980") { fsm, seq ->
            fsm.envelope(FsmField.Builder().status(FsmField.FieldStatus.EnvelopeOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // view? is used because the envelope's view may not exist until the envelope opens.
        idle { envelope.view?.findViewById<View>(R.id.clickAreaView) != null }

        // The click area is what takes the envelope.
        envelope.requireView().findViewById<View>(R.id.clickAreaView).performClick()
        idle { ToolsApi.envelopeReceipts[Triple("7980", "f1", ClassroomTestEnv.USER_ID)] != null }
        // The amount received equals the amount set on the server.
        assertEquals(30, ToolsApi.envelopeReceipts[Triple("7980", "f1", ClassroomTestEnv.USER_ID)])
    }

    @Test
    fun theTrisplitLiveHostsStopwatchShowsWhereTheTeacherPlacedIt() {
        val fragment = open("7981", ClassroomType.TriSplit)
        val stopwatch = fragment.childFragmentManager.findFragmentById(R.id.stopwatchFragment) as LiveStopwatchFragment
        // z is always 0; x and y are in the teacher's position units, not pixels.
        val point = { x: Int, y: Int -> StopwatchPositionPoint.Builder().x(x).y(y).z(0).build() }
        // Starts now by the NTP clock and runs 60 s, placed between (1000, 1000) and (3000, 3000).
        val data = StopwatchFsmData.Builder().stopwatch_id("s1").begin_ts_ms(NtpClock.now()).duration_second(60L)
            .position(Position.Builder().top_left(point(1000, 1000)).bottom_right(point(3000, 3000)).build()).build()
        teacherSets("7981") { fsm, seq ->
            fsm.stopwatch(FsmField.Builder().status(FsmField.FieldStatus.StopwatchOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // The stopwatch view exists once StopwatchOn has been handled.
        idle { stopwatch.stopwatch != null }
        // It is placed inside the fragment's root view.
        assertEquals(stopwatch.requireView().findViewById<View>(R.id.root_view), stopwatch.stopwatch!!.parent)
    }

    @Test
    fun bothLiveHostsShowTheReadAloudPanelWhenTheTeacherStartsIt() {
        // Each type gets its own room id, and tearDown at the end of each pass closes the host
        // before the next one opens.
        for ((roomId, type) in listOf("7982" to ClassroomType.TriSplit, "7983" to ClassroomType.Accompany)) {
            // Reset on each pass, then given the text of content c1 for this room.
            FollowApi.reset()
            FollowApi.putContent(roomId, "c1", "The cat sat on the mat")
            // The microphone is granted before entry, so the read-aloud panel can start.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val fragment = open(roomId, type)
            // A page whose follow widget names content c1.
            val page = PageData.Builder().page_id("p1").version(1)
                .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id("c1").build())).build()).build()
            // Read-aloud f1 of content c1 starting at 0 ms.
            val follow = FollowData.Builder().ContentId("c1").FollowId("f1").follow_start_ms(0L).build()
            // The page and the read-aloud are set in one update at the same sequence number.
            teacherSets(roomId) { fsm, seq ->
                fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .follow(FsmField.Builder().data(follow.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FollowOn).build())
            }
            // The panel is found by its tag; the safe casts let the wait go on until it exists.
            idle {
                (fragment.childFragmentManager.findFragmentByTag("fragment_follow") as? AudioFollowFragment)
                    ?.view?.findViewById<TextView>(R.id.followContentTv)?.text?.toString() == "The cat sat on the mat"
            }
            tearDown()
        }
    }

    @Test
    fun theTrisplitLiveHostShowsTheReadAloudOfTheTeachersNextPage() {
        FollowApi.reset()
        // Each entry is a page version, a content id and its text.
        val pages = listOf(Triple(1, "c1", "The cat sat on the mat"), Triple(2, "c2", "The dog dug a log"))
        pages.forEach { (_, content, text) -> FollowApi.putContent("7937", content, text) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fragment = open("7937", ClassroomType.TriSplit)
        fun shownText() = (fragment.childFragmentManager.findFragmentByTag("fragment_follow") as? AudioFollowFragment)
            ?.view?.findViewById<TextView>(R.id.followContentTv)?.text?.toString()
        // the teacher starts a read-aloud on one page, then on the next
        for ((version, content, text) in pages) {
            // Page ids p1 and p2 match their versions, each page naming its own content.
            val page = PageData.Builder().courseware_id("cw1").page_id("p$version").version(version)
                .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id(content).build())).build()).build()
            val follow = FollowData.Builder().ContentId(content).FollowId("f$version").follow_start_ms(0L).build()
            teacherSets("7937") { fsm, seq ->
                fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .follow(FsmField.Builder().data(follow.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FollowOn).build())
            }
            // The panel must show the new page's text, not keep the first one.
            idle { shownText() == text }
        }
    }

    @Test
    fun theTrisplitLiveHostsReadAloudPanelRecordsSubmitsAndShowsTheServersLevel() {
        FollowApi.reset()
        FollowApi.putContent("7941", "c1", "The cat sat on the mat")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Gives the recorder a loud tone to record; the finally below clears it.
        readAloudWithALoudTone()
        try {
            val fragment = open("7941", ClassroomType.TriSplit)
            val page = PageData.Builder().page_id("p1").version(1)
                .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id("c1").build())).build()).build()
            val follow = FollowData.Builder().ContentId("c1").FollowId("f1").follow_start_ms(0L).build()
            // The same read-aloud data each time, with only the status and sequence number
            // changing.
            fun followField(status: FsmField.FieldStatus, seq: Long) =
                FsmField.Builder().data(follow.encodeByteString()).seq_id(seq).status(status).build()
            teacherSets("7941") { fsm, seq ->
                fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .follow(followField(FsmField.FieldStatus.FollowOn, seq))
            }
            // the panel starts recording at once and streams the audio to the server
            idle { FollowApi.audio.values.any { it.size() >= 16000 } }

            // FollowOff ends the read-aloud, which sends the recording in for a level.
            teacherSets("7941") { fsm, seq -> fsm.follow(followField(FsmField.FieldStatus.FollowOff, seq)) }
            // Records are keyed by room, user and content id.
            idle { FollowApi.records[Triple("7941", ClassroomTestEnv.USER_ID, "c1")] != null }
            // The stub server judged the loud tone Excellent.
            assertEquals(FollowLevel.Excellent, FollowApi.records[Triple("7941", ClassroomTestEnv.USER_ID, "c1")]!!.last_level)
            val score = (fragment.childFragmentManager.findFragmentByTag("fragment_follow") as AudioFollowFragment)
                .requireView().findViewById<ImageView>(R.id.followScoreIv)
            // The score shows fully opaque once its animation ends.
            idle { score.visibility == View.VISIBLE && score.alpha == 1f }
            // The score picture's level equals the numeric value of the level the server gave.
            assertEquals(FollowLevel.Excellent.value, score.drawable.level)
        } finally {
            // The recorder's source is cleared even on failure, so later tests do not record the
            // tone.
            ShadowAudioRecord.clearSource()
        }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsVoteJudgesAWrongPickAndSendsNothingWhenNoneIsPicked() {
        InteractionApi.reset()
        val fragment = open("7945", ClassroomType.TriSplit)
        val vote = fragment.childFragmentManager.findFragmentById(R.id.voteFragment) as VoteFragment
        val panel = vote.requireView().findViewById<View>(R.id.voteView)
        val submit = vote.requireView().findViewById<View>(R.id.vote_btn_submit)
        val status = vote.requireView().findViewById<ImageView>(R.id.vote_answer_status)
        // Every vote here has option 2 as its right answer.
        fun teacherSetsVote(voteId: String, status: FsmField.FieldStatus) = teacherSets("7945") { fsm, seq ->
            val data = VoteData.Builder().vote_id(voteId).right_options(listOf(2)).build()
            fsm.vote(FsmField.Builder().status(status).seq_id(seq).data(data.encodeByteString()).build())
        }

        // a wrong pick: the server judges it against the teacher's right option, the panel marks it wrong
        teacherSetsVote("v1", FsmField.FieldStatus.VoteBegin)
        // The panel must be laid out before any pixels are read.
        idle { panel.visibility == View.VISIBLE && !panel.isLayoutRequested }
        // Submit stays off until an option is picked.
        assertFalse(submit.isEnabled)
        // its fold button bears a sign, another once folded
        val shrink = vote.requireView().findViewById<View>(R.id.vote_shrink_btn)
        // The fold button as drawn while open, kept to compare with the folded drawing.
        val open = Drawn.of(shrink)
        assertTrue("open ${Drawn.marks(shrink)}", Drawn.marks(shrink) > 0.02)
        shrink.performClick()
        // A translationX below -300 means the panel has slid out to the left; the button is
        // enabled again once the slide ends.
        idle { panel.translationX < -300 && shrink.isEnabled }
        // Folded, the button still carries marks but draws differently from the open one.
        assertTrue("folded ${Drawn.marks(shrink)}", Drawn.marks(shrink) > 0.02 && !Drawn.of(shrink).sameAs(open))
        shrink.performClick()
        // Back at translationX 0, unfolded.
        idle { panel.translationX == 0f && shrink.isEnabled }
        // Option C is recorded as 3, not the right option 2.
        vote.requireView().findViewById<View>(R.id.vote_option_c).performClick()
        submit.performClick()
        // Submit hides once the vote has been sent.
        idle { submit.visibility == View.GONE }
        // The server holds the pick 3 under room, vote and user.
        assertEquals(listOf(3), InteractionApi.votes[Triple("7945", "v1", ClassroomTestEnv.USER_ID)])
        // The status shows the wrong-answer picture.
        assertEquals(R.drawable.courseware_answer_wrong_icon, shadowOf(status.drawable).createdFromResId)

        // no pick: submit stays off, and the teacher's close sends nothing
        teacherSetsVote("v2", FsmField.FieldStatus.VoteBegin)
        idle { panel.visibility == View.VISIBLE && submit.visibility == View.VISIBLE }
        // With no pick, submit stays disabled.
        assertFalse(submit.isEnabled)
        teacherSetsVote("v2", FsmField.FieldStatus.VoteClose)
        idle { panel.visibility == View.GONE }
        // Closing the vote sends nothing for v2.
        assertEquals(null, InteractionApi.votes[Triple("7945", "v2", ClassroomTestEnv.USER_ID)])
    }

    @Test
    // a landscape phone: on the default 320x470 screen the courseware, and the quiz bar's one row across it, is 160 px wide
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun bothTrisplitLiveHostsStaticQuizOnAQuizPageRefusesAnEmptyAnswerAndTakesARightOne() {
        // Both tri-split types run the same steps, each in its own room; tearDown at the end of
        // each pass closes the host.
        for ((roomId, type) in listOf("7947" to ClassroomType.TriSplit, "7948" to ClassroomType.TriSplitGroup)) {
            ToolsApi.reset()
            PageApi.reset()
            // the quiz z9 ("1+1=", options A 1, B 2, C 3; B is right) on a quiz page of the room's courseware
            StaticQuizData.putOnQuizPage(roomId)
            val fragment = open(roomId, type)
            // Both host types use QuizStaticFragment for the static quiz.
            val quiz = fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment) as QuizStaticFragment
            val view = quiz.requireView()
            val options = view.findViewById<ViewGroup>(R.id.quiz_option_container)
            val submit = view.findViewById<View>(R.id.quiz_btn_submit)
            // Quiz records are keyed by room, quiz id and user.
            val record = Triple(roomId, "z9", ClassroomTestEnv.USER_ID)

            // the teacher turns to the quiz page and starts the quiz: its options show
            teacherSets(roomId) { fsm, seq ->
                fsm.page(FsmField.Builder().data(StaticQuizData.pageData().encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).seq_id(seq).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build())
            }
            // Three options means the quiz's one question has loaded.
            idle { view.visibility == View.VISIBLE && options.childCount == 3 }
            // the quiz opens with no option chosen
            assertEquals(listOf(false, false, false), (0 until 3).map { options.getChildAt(it).isSelected })

            // nothing chosen: the quiz asks whether to submit it unfinished, and nothing is sent;
            // the mask's bottom bar, shown on entering, lies over the quiz's bar until it hides
            idle { !maskBottomBar(fragment).isShown }
            // Submit with nothing chosen opens the unfinished dialog rather than sending.
            ClassroomTestEnv.tap(submit)
            // The dialog's view must exist before its texts are read.
            idle { quiz.childFragmentManager.findFragmentByTag(BaseQuizStaticFragment.TAG_SUBMIT)?.view != null }
            val dialog = quiz.childFragmentManager.findFragmentByTag(BaseQuizStaticFragment.TAG_SUBMIT)!!.requireView()
            // The dialog's title is the unfinished-quiz tip.
            assertEquals(fragment.getString(R.string.quiz_unfinished_tips), dialog.findViewById<TextView>(R.id.title_textview).text.toString())
            val cancel = dialog.findViewById<TextView>(R.id.left_btn_textview)
            assertEquals("取消", cancel.text.toString())
            // Cancel closes the dialog and sends nothing.
            ClassroomTestEnv.tap(cancel)
            idle { quiz.childFragmentManager.findFragmentByTag(BaseQuizStaticFragment.TAG_SUBMIT) == null }
            // No record was stored for the empty answer.
            assertEquals(null, ToolsApi.quizRecords[record])

            // the right answer reaches the server, which judges it right
            ClassroomTestEnv.tap(options.getChildAt(1))
            ClassroomTestEnv.tap(submit)
            // Sending is asynchronous, so the test waits for the record.
            idle { ToolsApi.quizRecords[record] != null }
            // The server judged q1 right.
            assertEquals(true, ToolsApi.quizRecords[record]!!.user_question_record_map["q1"]!!.is_right)
            // 报告 counts it right and marks its cell so
            val back = view.findViewById<View>(R.id.quiz_btn_back_to_report)
            // The back-to-report button shows after the result.
            idle { back.isShown }
            ClassroomTestEnv.tap(back)
            val count = view.findViewById<TextView>(R.id.quiz_report_right_number_tv)
            idle { count.isShown }
            // One right out of one, compared exactly, including the two spaces.
            assertEquals("答对 1  / 1 题", count.text.toString())
            // The first cell in the first row of the index layout.
            val cell = (view.findViewById<ViewGroup>(R.id.quiz_index_layout).getChildAt(0) as ViewGroup).getChildAt(0)
            // The cell's GradientDrawable colour, as eight hex digits.
            assertEquals("ff66bb6a", Integer.toHexString((cell.background as GradientDrawable).color!!.defaultColor))
            // Closes this room's host before the next type's pass.
            tearDown()
        }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsQuizMarksTheChosenOptionReadablyAndShowsItsTimeAndItsResultReadably() {
        ToolsApi.reset()
        PageApi.reset()
        StaticQuizData.putOnQuizPage("7880")
        val fragment = open("7880", ClassroomType.TriSplit)
        val quiz = (fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment) as QuizStaticFragment).requireView()
        val options = quiz.findViewById<ViewGroup>(R.id.quiz_option_container)
        val time = quiz.findViewById<TextView>(R.id.quiz_time)
        teacherSets("7880") { fsm, seq ->
            fsm.page(FsmField.Builder().data(StaticQuizData.pageData().encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).seq_id(seq).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build())
        }
        // The options, the hidden mask bar and a shown, non-empty time must all be ready before
        // the checks start.
        idle { options.childCount == 3 && !maskBottomBar(fragment).isShown && time.isShown && time.text.isNotEmpty() }
        // The time text must reach a contrast of 4.5 against what is behind it.
        assertTrue("time ${Drawn.contrast(time)}", Drawn.contrast(time) >= 4.5)
        // the bar's fold button bears its sign open and folded, and a tap folds the bar and opens it again
        val holder = quiz.findViewById<View>(R.id.quiz_answer_holder)
        // the button as its window draws it, and its marks there: one drawing a state
        val sign = { Drawn.window(holder).let { Drawn.of(holder, it) to Drawn.marks(holder, shot = it) } }
        // The open drawing and its marks, taken from the same window capture.
        val (open, openMarks) = sign()
        assertTrue("open $openMarks", openMarks > 0.02)
        // A tap on the holder folds the bar.
        ClassroomTestEnv.tap(holder)
        // Folded: the options are hidden, the holder's rotation has reached 360 and layout has
        // finished.
        idle { !options.isShown && holder.rotation == 360f && !quiz.isLayoutRequested }
        val (folded, foldedMarks) = sign()
        // Folded, the holder still carries marks but draws differently from the open one.
        assertTrue("folded $foldedMarks", foldedMarks > 0.02 && !folded.sameAs(open))
        ClassroomTestEnv.tap(holder)
        // A second tap unfolds the bar; the rotation again ends at 360.
        idle { options.isShown && holder.rotation == 360f && !quiz.isLayoutRequested }

        // the chosen option (A, a wrong one) is marked apart from the others, its letter readable
        ClassroomTestEnv.tap(options.getChildAt(0))
        // idle() runs the selection's posted work before the colours are read.
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = options.getChildAt(0) as TextView
        // background.current resolves a state list to the drawable of the view's present state
        // before its fill is read.
        val colour = { option: View -> (option.background.current as GradientDrawable).color!!.defaultColor }
        assertTrue(chosen.isSelected)
        // The chosen option's fill differs from an unchosen one's.
        assertNotEquals(colour(options.getChildAt(1)), colour(chosen))
        // The chosen option's letter must reach a contrast of 4.5.
        assertTrue("chosen ${Drawn.contrast(chosen)}", Drawn.contrast(chosen) >= 4.5)

        // submitted, the bar shows the result: the right answer and the student's, whole and readable beside the badge
        ClassroomTestEnv.tap(quiz.findViewById(R.id.quiz_btn_submit))
        // Sending is asynchronous, so the test waits for the record before the result is read.
        idle { ToolsApi.quizRecords[Triple("7880", "z9", ClassroomTestEnv.USER_ID)] != null }
        val result = quiz.findViewById<TextView>(R.id.new_quiz_answer_text)
        // runCatching lets a failed wait fall through to the check below.
        runCatching { idle { result.isShown && !quiz.isLayoutRequested } }
        assertTrue("no result row", result.isShown)
        // The right answer B and the student's A, compared exactly, including the four spaces
        // between them.
        assertEquals("正确答案：B    你的答案：A", result.text.toString())
        val badge = quiz.findViewById<ImageView>(R.id.new_quiz_answer_status)
        val left = { view: View -> bounds(view)[0] }
        // The badge has a picture, and its right edge does not pass the text's left edge.
        assertTrue("badge ends ${left(badge) + badge.width}, the text begins ${left(result)}", badge.drawable != null && left(badge) + badge.width <= left(result))
        assertTrue("result ${Drawn.contrast(result)}", Drawn.contrast(result) >= 4.5)
        // the row stands in the middle of the bar, the badge beside the words
        val middle = { view: View -> bounds(view).let { (it[1] + it[3]) / 2 } }
        val row = quiz.findViewById<View>(R.id.quiz_answer)
        // The centres of the badge and the words lie within 2 px of the row's centre.
        assertTrue("row ${middle(row)}, badge ${middle(badge)}, words ${middle(result)}", abs(middle(row) - middle(badge)) <= 2 && abs(middle(row) - middle(result)) <= 2)
        // its back-to-report button bears its word
        val back = quiz.findViewById<View>(R.id.quiz_btn_back_to_report)
        // The back button must be shown and carry marks above 0.02.
        assertTrue("back ${back.isShown} ${Drawn.marks(back)}", back.isShown && Drawn.marks(back) > 0.02)
        // 报告: the wrong answer counted and marked so, its words readable and clear of the cell
        ClassroomTestEnv.tap(back)
        val count = quiz.findViewById<TextView>(R.id.quiz_report_right_number_tv)
        val spent = quiz.findViewById<TextView>(R.id.quiz_report_use_time_tv)
        idle { count.isShown && !quiz.isLayoutRequested }
        // No right answers out of one.
        assertEquals("答对 0  / 1 题", count.text.toString())
        val cell = (quiz.findViewById<ViewGroup>(R.id.quiz_index_layout).getChildAt(0) as ViewGroup).getChildAt(0)
        // One capture serves the cell's fill and the readability checks below.
        val shot = Drawn.window(cell)
        // the wrong cell's fill (quiz_report_wrong_option)
        assertEquals("ffef5350", Integer.toHexString(Drawn.ground(Drawn.pixels(Drawn.of(cell, shot)))))
        // Each text must read clear of the cell and of the other text; the pairs give both orders.
        listOf(count to spent, spent to count).forEach { (words, other) -> ClassroomTestEnv.assertReadsClearOf(words, listOf(cell, other), shot) }

        // the teacher ends it: its answer card stands at the courseware's bottom, no taller than its row, the courseware seen above it
        teacherSets("7880") { fsm, seq ->
            fsm.page(FsmField.Builder().data(StaticQuizData.pageData().encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOff).seq_id(seq).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build())
        }
        // The floating answer card stays after the teacher ends the quiz.
        val card = quiz.findViewById<View>(R.id.quiz_floating_answer_layout)
        val words = card.findViewById<View>(R.id.new_quiz_answer_text)
        idle { card.isShown && words.isShown && !quiz.isLayoutRequested }
        // The card's bottom (index 3) equals the quiz's bottom, its top (index 1) lies below the
        // quiz's middle, and its words start inside it: on a quiz from 0 to 400, a card from 300
        // to 400 passes.
        assertTrue("card ${bounds(card)}, its words ${bounds(words)}, the courseware ${bounds(quiz)}",
            bounds(card)[3] == bounds(quiz)[3] && bounds(card)[1] > bounds(quiz)[1] + quiz.height / 2 && bounds(words)[1] >= bounds(card)[1])
    }

    @Test
    fun bothTrisplitLiveHostsShowALegoQuizInTheirInteractiveLayerAloneAndNoStaticAnswerAfterIt() {
        // Both tri-split types, each in its own room.
        for ((roomId, type) in listOf("7772" to ClassroomType.TriSplit, "7773" to ClassroomType.TriSplitGroup)) {
            ToolsApi.reset()
            PageApi.reset()
            // a lego quiz z9 on the quiz page p-z9 of the room's courseware
            val question = Question.Builder().question_id("q1").question_type(QuestionType.QuestionTypeSingleChoice).build()
            // Interactive mode, self-judged, with one data URL and the question at interactive
            // index 2.
            StaticQuizData.putOnQuizPage(roomId, Quiz.Builder().quiz_id("z9").question_mode(QuestionMode.Interactive).judge_rule(JudgeRule.JudgeRuleSelf)
                .interactive_data_urls(listOf("http://127.0.0.1:9/lego/z9.json"))
                .question_list(listOf(QuizQuestion.Builder().question_mode(QuestionMode.Interactive).interactive_index(2).question(question).build())).build())
            val fragment = open(roomId, type)
            // The static quiz layer's root view.
            val static = fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment)!!.requireView()
            // The lego quiz's dynamic view, in its own fragment.
            val lego = fragment.childFragmentManager.findFragmentById(R.id.quizFragment)!!.requireView().findViewById<View>(R.id.dynamic_quiz_view)
            // Sets the page and quiz fields together at the same sequence number.
            fun teacherSetsQuiz(status: FsmField.FieldStatus) = teacherSets(roomId) { fsm, seq ->
                fsm.page(FsmField.Builder().seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).data(StaticQuizData.pageData().encodeByteString()).build())
                    .quiz(FsmField.Builder().status(status).seq_id(seq).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build())
            }

            // the teacher starts it on its page: it shows in the lego layer, not in the static one
            teacherSetsQuiz(FsmField.FieldStatus.QuizOn)
            // The lego view shows the quiz.
            idle { lego.isShown }
            // The static layer stays hidden while the lego quiz runs.
            assertFalse(static.isShown)

            // the teacher ends it: the static layer's answer ("你未作答") does not show over the courseware
            teacherSetsQuiz(FsmField.FieldStatus.QuizOff)
            // The static layer has built its no-answer text.
            idle { views(static).any { it is TextView && it.text.contains("你未作答") } }
            // The static layer is still hidden, so that text never shows over the courseware.
            assertFalse(static.isShown)
            // Closes this room's host before the next pass.
            tearDown()
        }
    }

    @Test
    fun theLiveHostsShowTheTeachersVideoOnceTheTeacherIsInTheRoom() {
        // Three host types; each pass opens its own room and calls tearDown at the end.
        for ((roomId, type) in listOf("7996" to ClassroomType.TriSplit, "7997" to ClassroomType.TriSplitGroup, "7998" to ClassroomType.Half)) {
            // The tri-split panel's loading dots loop while it waits for the video: frames come as the clock moves.
            ShadowChoreographer.setPaused(true)
            // teacherId is passed, so the host knows which user's video to show.
            val fragment = LiveHost(roomId, type, teacherId = "t1").open().also { host = it }.fragment
            // The tri-split hosts tag their teacher fragment with a string resource, the half host
            // puts it in the teacherRtc container; the elvis takes whichever one exists.
            val teacher = (fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_teacher))
                ?: fragment.childFragmentManager.findFragmentById(R.id.teacherRtc))!!.requireView()
            // single() also fails if the panel holds more than one cover.
            val cover = views(teacher).filterIsInstance<ECLiveCoverView>().single()
            // The video's container, which must be shown once the teacher is in.
            val video = teacher.findViewById<ViewGroup>(R.id.rlRtcTeacherContainer)
            // No teacher yet: the panel's cover hides the video.
            idle { cover.visibility == View.VISIBLE && video.visibility != View.VISIBLE }

            // The teacher's device joins the room and publishes; the room's state has the teacher in, camera on.
            teacherEngine = OnerEngine.create(RuntimeEnvironment.getApplication(), ClassroomApi.RTC_APP_ID, object : OnerEngineHandler() {}, null)
                .apply {
                    // The teacher's engine joins this room as user t1.
                    configureEngine(ClassroomApi.RTC_APP_ID, roomId, "t1")
                    // The join token is minted for t1 with the teacher role.
                    joinChannel(ClassroomApi.mintToken("t1", "teacher"))
                }
            // The camera is open, pushing video and allowed.
            val camera = UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(true).build()
            // The equipment field puts the teacher in the room with that camera, in board video
            // mode.
            val equipment = EquipmentFsmField.Builder().teacher_state(TeacherState.TeacherStateInsideRoom).teacher_camera_state(camera)
                .video_mode(UserVideoMode.UserVideoModeBoard).build()
            // The equipment goes into the room's state as data with status unknown.
            teacherSets(roomId) { fsm, seq ->
                fsm.equipment(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(seq).data(equipment.encodeByteString()).build())
            }
            // Once the cover is gone, the container's first child is a TextureView, the surface
            // the video is drawn on.
            idle { cover.visibility == View.GONE && video.visibility == View.VISIBLE && video.getChildAt(0) is TextureView }
            // Closes this pass's host and leaves the teacher's channel before the next room.
            tearDown()
        }
    }

    @Test
    fun theCompanionLiveHostsGroupGoldOverlayPlaysTheStudentsCoinsAndItsMaskCountsThem() {
        val fragment = open("7943", ClassroomType.Accompany)
        val gold = fragment.childFragmentManager.findFragmentById(R.id.goldAnimFragment) as GroupGoldAnimFragment
        // The star animation view in the gold overlay.
        val star = gold.requireView().findViewById<LottieAnimationView>(R.id.honorStarAnimView)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) as CompanionLiveMaskFragment
        val coins = mask.requireView().findViewById<TextView>(R.id.tvCoinCount)
        // The count starts at 0 before any award.
        idle { coins.text.toString() == "0" }

        // the award reaches the room's one stimulate manager: the overlay loads and plays its star, the mask counts the coins
        StimulateApi.award("7943", ClassroomTestEnv.USER_ID, "Me", 5, 5, JSONObject().put("level", 2))
        // Five coins counted, and the star animation has its composition loaded.
        idle { coins.text.toString() == "5" && star.composition != null }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsMaskCountsTheStudentsCoinsAndItsRankPanelShowsTheRoom() {
        val fragment = open("7985", ClassroomType.TriSplit)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) as LiveMaskFragment
        // Another user's award, which the mask's count must leave out.
        StimulateApi.award("7985", "2001", "Ann", 12, 5, JSONObject().put("level", 3))
        StimulateApi.award("7985", ClassroomTestEnv.USER_ID, "Me", 5, 5, JSONObject().put("level", 2))
        StimulateApi.award("7985", ClassroomTestEnv.USER_ID, "Me", 4, 5, JSONObject().put("level", 1))
        // This student's two awards add up: 5 + 4 = 9.
        idle { mask.requireView().findViewById<TextView>(R.id.tvCoinCount).text.toString() == "9" }

        // The rank button opens the rank list panel.
        mask.requireView().findViewById<View>(R.id.iv_rank).performClick()
        // Measured and laid out by hand on each check at 720 by 900, so the list makes its rows.
        idle {
            val list = mask.childFragmentManager.fragments.filterIsInstance<EVTrisplitGoldRankListFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.listView)
            list?.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 720, 900)
            // Two rows, one for each user who was awarded.
            list?.childCount == 2
        }
        // each row's name reads on the dark panel
        val list = mask.childFragmentManager.fragments.filterIsInstance<EVTrisplitGoldRankListFragment>().single().requireView()
        // Every name view in the panel's tree, found by id.
        val names = views(list).filter { it.id == R.id.nameTv }.map { it as TextView }.toList()
        // Both names must be shown and reach a contrast of 4.5 against the dark panel.
        assertTrue("${names.map { it.text to Drawn.contrast(it) }}", names.size == 2 && names.all { it.isShown && Drawn.contrast(it) >= 4.5 })
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostShowsTheTeachersPkRoundOnItsBoardAndItsMaskListsTheClassesDoneRoundsEachTeamNameDrawnReadable() {
        ToolsApi.reset()
        // Each round lists the rival class first and the student's class g1 second, with game
        // point 1.
        fun round(id: String, index: Int, mine: Int, rival: Int, status: RoundStatus) = TeamRound.Builder().round_id(id)
            .round_index(index).round_type(RoundType.RoundTypeQuiz).round_status(status).competition_mode(CompetitionMode.CompetitionModeClass)
            .group_list(listOf(CompeteGroup.Builder().group_id("g2").group_name("二班").round_score(rival).game_point(0).build(),
                CompeteGroup.Builder().group_id("g1").group_name("一班").round_score(mine).game_point(1).build())).build()
        // Round r1 has ended 4:2 for the student's class; round r2 has status unknown at 3:5.
        ToolsApi.teamRounds["7957"] = listOf(round("r1", 1, 4, 2, RoundStatus.RoundStatusEnd), round("r2", 2, 3, 5, RoundStatus.RoundStatusUnknown))
        // the room runs the class PK, the student is in class g1
        val fragment = LiveHost("7957", ClassroomType.TriSplit).open { room ->
            room.extra = """{"competition_config":{"compete_switch":true,"competition_mode":${CompetitionMode.CompetitionModeClass.value}}}"""
            // The student belongs to class g1.
            room.userGroups[ClassroomTestEnv.USER_ID] = Group.Builder().group_id("g1").group_name("一班").build()
        }.also { host = it }.fragment
        // The PK container shows once the room's competition config is read.
        idle { fragment.requireView().findViewById<View>(R.id.pkContainer).visibility == View.VISIBLE }

        // the teacher starts round 2: the board shows the student's class first
        val data = CompeteData.Builder().round_id("r2").round_type(RoundType.RoundTypeQuiz).competition_mode(CompetitionMode.CompetitionModeClass).build()
        // Round r2 starts through the compete field.
        teacherSets("7957") { fsm, seq ->
            fsm.compete(FsmField.Builder().status(FsmField.FieldStatus.CompeteOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        val board = fragment.childFragmentManager.findFragmentById(R.id.pkContainer)!!.requireView().findViewById<ViewGroup>(R.id.pkBoard)
        // Each child of the board is a TextView holding one line.
        fun line(i: Int) = (board.getChildAt(i) as TextView).text.toString()
        idle { board.visibility == View.VISIBLE && line(0).isNotEmpty() }
        // The student's class comes first even though group_list puts it second.
        assertEquals("一班 3", line(0))
        assertEquals("二班 5", line(1))
        // the hot-key button bears its word
        val hotKey = fragment.childFragmentManager.findFragmentById(R.id.pkContainer)!!.requireView().findViewById<View>(R.id.pk_hotkey_btn)
        idle { hotKey.isShown && hotKey.width > 0 }
        // The hot-key button must carry marks above 0.02.
        assertTrue("hot key ${Drawn.marks(hotKey)}", Drawn.marks(hotKey) > 0.02)
        // with the mask's top bar shown (a tap on the room), the team names are drawn in their own colours, readable
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) as LiveMaskFragment
        val pk = mask.requireView().findViewById<View>(R.id.pkRoundListIv)
        // Taps the room only when the bar is not already up.
        if (!pk.isShown) ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer))
        // A positive width makes the button's bounds real before it is tapped.
        idle { pk.isShown && pk.width > 0 }
        fun drawnReadable(name: TextView, shot: Bitmap) =
            Drawn.contrast(name, shot) >= 4.5 && Drawn.pixels(Drawn.of(name)).contains(name.currentTextColor)
        // One capture of the board's window serves both lines.
        val boardShot = Drawn.window(board)
        // Both lines must pass: readable at 4.5 and drawn in their own text colour.
        assertEquals(listOf("一班 3", "二班 5"), (0..1).map { board.getChildAt(it) as TextView }.filter { drawnReadable(it, boardShot) }.map { it.text.toString() })

        // the mask's round list (PK): the class's done round 1, won 4:2
        ClassroomTestEnv.tap(pk)
        idle {
            // The round list fragment is found by its tag; the safe calls let the wait go on until
            // it exists.
            val list = mask.childFragmentManager.findFragmentByTag("pk_round_list_fragment")?.view?.findViewById<RecyclerView>(R.id.listView)
            // The first row's score is 4:2 from the ended round r1.
            list?.getChildAt(0)?.findViewById<TextView>(R.id.roundScore)?.text?.toString() == "4:2"
        }
        val rounds = mask.childFragmentManager.findFragmentByTag("pk_round_list_fragment")!!.requireView()
        // One row: only the ended round is listed.
        assertEquals(1, rounds.findViewById<RecyclerView>(R.id.listView).childCount)
        // the two team names read on the panel's own ground, the room (the board, the teacher's video) not seen under them
        val teams = listOf(R.id.myGroupName, R.id.matchGroupName).map { rounds.findViewById<TextView>(it) }
        // One capture of the round list's window.
        val shot = Drawn.window(rounds)
        // Both team names must be readable and drawn in their own colour.
        assertEquals(listOf("一班", "二班"), teams.filter { drawnReadable(it, shot) }.map { it.text.toString() })
        // The panel's colour, or null when its background is not a plain colour.
        val panel = (rounds.background as? ColorDrawable)?.color
        // The ground behind each team name must be the panel's own colour, so nothing from the
        // room shows under them.
        assertEquals(listOf(panel, panel), teams.map { Drawn.ground(Drawn.pixels(Drawn.of(it))) })
        // the round's row: its number, type, score and result side by side, none over another, the words readable
        val row = rounds.findViewById<RecyclerView>(R.id.listView).getChildAt(0)
        val parts = listOf(R.id.roundIndexTv, R.id.roundTypeTxt, R.id.roundScore, R.id.roundResult).map { row.findViewById<View>(it) }
        val boxes = parts.map { bounds(it) }
        // Two boxes overlap when each one's left is before the other's right and each one's top is
        // above the other's bottom: [0,0,10,10] and [5,0,15,10] overlap, [0,0,10,10] and
        // [10,0,20,10] do not. The list of boxes overlapping a later box must be empty.
        assertEquals("$boxes", listOf<List<Int>>(), boxes.filterIndexed { i, a -> boxes.drop(i + 1).any { b -> a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3] } })
        // Only TextView parts that reach 4.5 in the capture are kept, in order.
        assertEquals(listOf("1", "答题", "4:2"), parts.filterIsInstance<TextView>().filter { Drawn.contrast(it, shot) >= 4.5 }.map { it.text.toString() })
    }

    /**
     * Lazily walks the tree depth first, each parent before its children; used to search a whole
     * view tree.
     */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

    @Test
    fun theTrisplitLiveHostPlacesTheRoomsBoardInItsDoodleContainer() {
        val fragment = open("7990", ClassroomType.TriSplit)
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        // The board is a DoodleView added as the container's first child.
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
    }

    /** The strokes the board's canvas draws, laid out at 200 x 200. */
    private fun strokesOn(container: ViewGroup): Int {
        // 0 when the board has not been added yet.
        val board = container.getChildAt(0) as? DoodleView ?: return 0
        var strokes = 0
        // A canvas with no bitmap that only counts drawPath calls, each drawn stroke being one
        // path.
        val canvas = object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) {
                strokes++
            }
        }
        // The board's first child is laid out at 200 by 200 and drawn into the counting canvas.
        board.getChildAt(0)?.apply { layout(0, 0, 200, 200) }?.draw(canvas)
        // A stroke drawn as several paths would count more than once here.
        return strokes
    }

    @Test
    fun theTrisplitLiveHostDrawsTheTeachersStrokesOnTheBoardThePageNames() {
        BoardPacketApi.reset()
        // Points with fixed timestamp, pressure and width, differing only in x and y.
        val point = { x: Int, y: Int ->
            Point.Builder().x(x).y(y).ts(5L).pressure(5000).width(2000f).pc_width(0).position(0).radius_x(0).radius_y(0).build()
        }
        // A stroke action from (1000, 2000) to (3000, 4000), encoded as it is stored in a packet.
        val stroke = Action.Builder().action(ActionType.ActionType_Stroke.value).ts("100").seq_id("7").edit_state(EditState.EditState_Unknown)
            .stroke(Stroke.Builder().stroke_id("s1").color("3A7BFF").width(20000f).points(listOf(point(1000, 2000), point(3000, 4000))).build())
            .build().encodeByteString()
        // Packet 1 of board b1, by the operator "teacher", stored before the host enters.
        BoardPacketApi.putPacket("7994", Packet.Builder().board_id("b1").packet_id(1).operator_id("teacher")
            .operator_name("T").version(2L).actions(listOf(stroke)).build())
        val fragment = open("7994", ClassroomType.TriSplit)
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
        // No page names the board yet, so nothing is drawn.
        assertEquals(0, strokesOn(container))

        // The page names board b1 and gives operator "teacher" a packet range of 1.
        val page = PageData.Builder().courseware_id("cw1").page_id("p1").version(1)
            .board_data(BoardData.Builder().board_id("b1").packet_range(mapOf("teacher" to 1)).build()).build()
        teacherSets("7994") { fsm, seq ->
            fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
        }
        // The packet stored on the server is fetched and drawn.
        idle { strokesOn(container) == 1 }

        // The teacher draws on: the packet comes on the room's channel.
        ClassroomApi.push("7994", "board", PacketList.Builder().packet_list(listOf(Packet.Builder().board_id("b1").packet_id(2)
            .operator_id("teacher").operator_name("T").version(2L).actions(listOf(stroke)).build())).build())
        // The pushed packet adds a second stroke.
        idle { strokesOn(container) == 2 }
    }

    @Test
    fun theTrisplitLiveHostsBoardTakesTheStudentsPenOnceTheTeacherGrantsItAndSendsTheStroke() {
        BoardPacketApi.reset()
        val fragment = open("7995", ClassroomType.TriSplit)
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        // A page naming board b1 with no packets.
        val page = PageData.Builder().courseware_id("cw1").page_id("p1").version(1).board_data(BoardData.Builder().board_id("b1").build()).build()
        teacherSets("7995") { fsm, seq ->
            fsm.page(FsmField.Builder().data(page.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
        }
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
        // The board's canvas is laid out at 200 by 200, so touch coordinates fall inside it.
        val canvas = (container.getChildAt(0) as DoodleView).getChildAt(0).apply { layout(0, 0, 200, 200) }
        // Every event has downTime and eventTime 100 and y 50; only the action and x change.
        val touch = { action: Int, x: Float -> canvas.dispatchTouchEvent(MotionEvent.obtain(100L, 100L, action, x, 50f, 0)) }
        // One 50 ms step of the clock.
        idle { true }
        // Without the teacher's grant the canvas refuses the touch.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20f))

        // Full board auth for this student.
        teacherSets("7995") { fsm, seq -> fsm.auth_data(boardAuth("7995", AuthStatus.AuthStatusFullAuth, seq)) }
        // Keeps sending a down until the canvas takes one, since the grant arrives asynchronously.
        idle { touch(MotionEvent.ACTION_DOWN, 20f) }
        touch(MotionEvent.ACTION_MOVE, 100f)
        touch(MotionEvent.ACTION_UP, 180f)
        // The student's own stroke is drawn.
        assertEquals(1, strokesOn(container))
        // The stroke is sent to the board server asynchronously.
        idle { BoardPacketApi.packets("7995", "b1").isNotEmpty() }
        val sent = BoardPacketApi.packets("7995", "b1").single()
        // The packet is sent as the test user.
        assertEquals(ClassroomTestEnv.USER_ID, sent.operator_id)
        val stroke = Action.ADAPTER.decode(sent.actions.single()).stroke
        // x at 20, 100 and 180 and y at 50 on the 200 px canvas give 1000, 5000, 9000 and 2500:
        // each coordinate times 50.
        assertEquals(listOf(1000 to 2500, 5000 to 2500, 9000 to 2500), stroke.points.map { it.x to it.y })
    }

    /** The room's auth field giving this student the board with the status. */
    private fun boardAuth(roomId: String, status: AuthStatus, seq: Long): FsmField {
        // The board detail carrying the given status.
        val board = AuthDetail.Builder().auth_status(status).build()
        // Nested maps: this room's group auth holds the test user's auth, which holds the board
        // auth type.
        val auth = AuthData.Builder().GroupAuthMap(mapOf(roomId to GroupAuth.Builder().UserAuthMap(mapOf(
            ClassroomTestEnv.USER_ID to UserAuth.Builder().AuthMap(mapOf(AuthType.AuthTypeBoard.value to board)).build())).build())).build()
        // The field carries status unknown and the given sequence number.
        return FsmField.Builder().data(auth.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build()
    }

    @Test
    fun theTrisplitLiveHostsBoardShowsTheStudentsOwnStrokeAgainWhenItReloadsAfterTheTeacherTookItBack() {
        BoardPacketApi.reset()
        // The page field, with its packet range given per call.
        val page = { range: Map<String, Int> ->
            FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(PageData.Builder().courseware_id("cw1").page_id("p1")
                .version(1).board_data(BoardData.Builder().board_id("b1").packet_range(range).build()).build().encodeByteString())
        }
        val fragment = open("7771", ClassroomType.TriSplit)
        // An empty range and full auth are set together in one update.
        teacherSets("7771") { fsm, seq -> fsm.page(page(emptyMap()).seq_id(seq).build()).auth_data(boardAuth("7771", AuthStatus.AuthStatusFullAuth, seq)) }
        val container = fragment.requireView().findViewById<ViewGroup>(R.id.doodleContainer)
        ClassroomTestEnv.waitFor { container.getChildAt(0) is DoodleView }
        val canvas = (container.getChildAt(0) as DoodleView).getChildAt(0).apply { layout(0, 0, 200, 200) }
        val touch = { action: Int, x: Float -> canvas.dispatchTouchEvent(MotionEvent.obtain(100L, 100L, action, x, 50f, 0)) }
        // Keeps sending a down until the canvas takes it.
        idle { touch(MotionEvent.ACTION_DOWN, 20f) }
        // Down then up with no move still makes a stroke.
        touch(MotionEvent.ACTION_UP, 180f)
        // The student's stroke reaches the server.
        idle { BoardPacketApi.packets("7771", "b1").isNotEmpty() }

        // The teacher takes the board back, the page naming the student's packet; the student comes back in and the board loads it
        teacherSets("7771") { fsm, seq ->
            fsm.page(page(mapOf(ClassroomTestEnv.USER_ID to 1)).seq_id(seq).build()).auth_data(boardAuth("7771", AuthStatus.AuthStatusNoAuth, seq))
        }
        // The room's state is taken before the host is closed, and the reopened room starts from
        // it.
        val fsm = ClassroomApi.room("7771").fsm
        // Closed by hand, not through tearDown, because the test goes on with a new host.
        host!!.close()
        // The new host starts from the saved state, whose page names the student's packet.
        val again = LiveHost("7771", ClassroomType.TriSplit).open { it.fsm = fsm }.also { host = it }.fragment
        // The board loads the student's packet again.
        idle { strokesOn(again.requireView().findViewById(R.id.doodleContainer)) == 1 }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostShowsTheTeachersGestureAndTheStudentsGestureReachesTheServer() {
        InteractionApi.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open("7992", ClassroomType.TriSplit)
        val gesture = fragment.childFragmentManager.findFragmentByTag("fragment_gesture") as GestureFragment
        val panel = gesture.requireView().findViewById<View>(R.id.gesture_left_bottom_layout)
        // The live gesture manager, read through the view model.
        val manager = gesture.viewModel.gestureManager as LiveGestureManagerImpl

        // The sign-in is over: the gesture service starts, the student's camera still closed
        teacherSets("7992") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOff).seq_id(seq).build()) }
        // userInfo set means the gesture service has started.
        idle { manager.currentState.userInfo != null }
        // No detector while the camera is closed.
        assertEquals(null, manager.detector)
        // Then the teacher opens the student's camera: the student's engine publishes, the detector is built
        ClassroomApi.push("7992", "user_state", UserState.Builder().seq_id(1L).update_time_ms(System.currentTimeMillis()).user_camera_state(
            UserCameraState.Builder().version(1).camera_open(true).enable_push_video(true).has_auth(true).build()).build())
        // A detector is built once the camera opens.
        idle { manager.detector != null }

        // The teacher asks for a heart: the panel shows it
        val data = GestureFsmData.Builder().gesture_type(GestureType.GestureTypeHeart).gesture_id("g1").build()
        // GestureOn with a heart gesture, g1.
        teacherSets("7992") { fsm, seq ->
            fsm.gesture(FsmField.Builder().status(FsmField.FieldStatus.GestureOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // The panel must be laid out before pixels are read.
        idle { panel.visibility == View.VISIBLE && !panel.isLayoutRequested }
        // the panel's fold arrow bears its sign
        val arrow = gesture.requireView().findViewById<View>(R.id.gesture_student_control_arrow)
        // The fold arrow must carry marks above 0.02.
        assertTrue("arrow ${Drawn.marks(arrow)}", Drawn.marks(arrow) > 0.02)
        // The prompt shows the heart string.
        assertEquals(fragment.getString(R.string.gesture_prompt_heart),
            gesture.requireView().findViewById<TextView>(R.id.gesture_prompt_text).text.toString())

        // The camera sees the student's hand make the heart: the match reaches the server
        try {
            // The stub engine reports one hand making action 1.
            OnerEngine.handsInView = OnerHandDetectResult().apply { handCount = 1; handInfo = arrayOf(OnerHandInfo().also { it.action = 1 }) }
            idle { InteractionApi.gestures[Triple("7992", "g1", ClassroomTestEnv.USER_ID)] != null }
            // The server records 1 for the gesture.
            assertEquals(1, InteractionApi.gestures[Triple("7992", "g1", ClassroomTestEnv.USER_ID)])
            // The match's big animation plays over the screen and goes; the mask stays
            val root = fragment.requireView() as ViewGroup
            // The animation is added as the last child of the root.
            idle { root.getChildAt(root.childCount - 1) is LottieAnimationView }
            // Then removed from that place.
            idle { root.getChildAt(root.childCount - 1) !is LottieAnimationView }
            // The mask stays visible.
            assertEquals(View.VISIBLE, fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView().visibility)
        } finally {
            // Cleared even on failure, so later tests see no hand.
            OnerEngine.handsInView = OnerHandDetectResult()
        }
    }

    @Test
    fun theTrisplitLiveHostsGestureTipOffersTheCameraTheStudentRefusedAndItsOpenTapShowsTheCamera() {
        val fragment = open("7711", ClassroomType.TriSplit)
        val gesture = fragment.childFragmentManager.findFragmentByTag("fragment_gesture") as GestureFragment
        // The open button of the permission tip.
        val open = gesture.requireView().findViewById<TextView>(R.id.gesture_no_permision_open)
        val video = gesture.requireView().findViewById<ViewGroup>(R.id.gesture_video_layout)
        val activity = fragment.requireActivity()
        // The system's permission screen answers the screen's last request
        fun answer(result: Int) {
            // The started activity is the permission request, and its names come from the
            // request's extras.
            val asked = shadowOf(activity).nextStartedActivityForResult.intent
            val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            // The result returns each asked permission with the same given answer.
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        }
        teacherSets("7711") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOff).seq_id(seq).build()) }
        // userInfo set means the gesture service has started.
        idle { (gesture.viewModel.gestureManager as LiveGestureManagerImpl).currentState.userInfo != null }

        // The teacher asks for a heart: the panel asks for the camera, and the student refuses
        val data = GestureFsmData.Builder().gesture_type(GestureType.GestureTypeHeart).gesture_id("g1").build()
        teacherSets("7711") { fsm, seq ->
            fsm.gesture(FsmField.Builder().status(FsmField.FieldStatus.GestureOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // The gesture makes the host ask for the camera.
        idle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The student refuses.
        answer(PackageManager.PERMISSION_DENIED)
        // The open button shows after the refusal.
        idle { open.isShown }
        // No camera preview without the permission.
        assertFalse(video.getChildAt(0) is TextureView)

        // 开启, once the mask's bars are gone, asks again; allowed, the camera shows in place of the tip
        val bar = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView()
            .findViewById<View>(R.id.titleContainerBottom)
        // The mask's bar must be gone first, so the tap reaches the open button.
        idle { bar.visibility == View.GONE }
        // A tap on open asks for the camera again.
        ClassroomTestEnv.tap(open)
        idle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The permission is granted on the shadow before the answer, so the app's own check agrees
        // with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        answer(PackageManager.PERMISSION_GRANTED)
        // The tip goes once the camera is allowed.
        idle { !open.isShown }
        // The preview's TextureView takes the tip's place.
        assertTrue(video.getChildAt(0) is TextureView)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bothTrisplitLiveHostsShowTheTeachersBallotWithEachOptionsLetterAndTheStudentsPickReachesTheServer() {
        // Each entry is a room, a host type and the option index the student picks.
        for ((roomId, type, pick) in listOf(Triple("7946", ClassroomType.TriSplit, 1), Triple("7949", ClassroomType.TriSplitGroup, 2))) {
            ToolsApi.reset()
            // The ballot fragment is looked up by its container id in both hosts.
            val ballot = open(roomId, type).childFragmentManager.findFragmentById(R.id.ballotFragment)!!
            // The stub server opens ballot "b" plus the room id with three options.
            ToolsApi.openBallot("b$roomId", 3)
            // The same id and option count the server holds.
            val data = BallotFsmData.Builder().ballot_id("b$roomId").option_cnt(3).build()
            teacherSets(roomId) { fsm, seq ->
                fsm.ballot(FsmField.Builder().status(FsmField.FieldStatus.BallotBegin).seq_id(seq).data(data.encodeByteString()).build())
            }
            // the tri-split host's BallotFragment and the mini-group's TrisplitGroupBallotFragment, each with its own views
            val (optionsId, iconId) = if (ballot is BallotFragment) R.id.ballet_option to R.id.ballot_option_icon
                else (ballot as TrisplitGroupBallotFragment).let { R.id.group_ballet_option to R.id.group_ballot_option_icon }
            // The option container of whichever ballot fragment this host uses.
            val options = ballot.requireView().findViewById<ViewGroup>(optionsId)
            // A positive width on the third option means all three are laid out.
            idle { options.childCount == 3 && options.getChildAt(2).width > 0 }
            // One window capture for all three icons.
            val shot = Drawn.window(options)
            // Every option's icon must carry marks above 0.02.
            assertEquals(listOf(true, true, true), (0 until 3).map { Drawn.marks(options.getChildAt(it).findViewById(iconId), shot = shot) > 0.02 })

            // The tap goes to the icon, not the row.
            options.getChildAt(pick).findViewById<ImageView>(iconId).performClick()
            // Picks are keyed by user.
            idle { ToolsApi.ballot("b$roomId")!!.choices[ClassroomTestEnv.USER_ID] != null }
            // The pick is recorded as its option index.
            assertEquals(listOf(pick), ToolsApi.ballot("b$roomId")!!.choices[ClassroomTestEnv.USER_ID])
            if (ballot is TrisplitGroupBallotFragment) {
                // the mini-group's results widen and show, readable on the courseware
                val result = options.getChildAt(pick).findViewById<TextView>(R.id.group_ballot_option_result)
                // One student voted, so the picked option reads 100% with a space after it.
                idle { result.text.toString() == "100% " }
                // 1.5 s lets the result finish widening.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
                // Wider than 30 px, opaque, and a contrast of at least 3.
                assertTrue("${result.width} ${result.alpha} ${Drawn.contrast(result)}", result.width > 30 && result.alpha == 1f && Drawn.contrast(result) >= 3)
            }
            // Closes this room's host before the next pass.
            tearDown()
        }
    }


    @Test
    fun theTrisplitLiveHostsTapOnTheCoursewareBringsBackTheMasksBarsWhileNoQuizShows() {
        val fragment = open("7955", ClassroomType.TriSplit)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView()
        val bar = mask.findViewById<View>(R.id.titleContainerTop)
        // The bar hides after entry first.
        idle { bar.visibility == View.GONE }

        // on the board, clear of the mask's side buttons
        ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.75f)
        // Visible at once, before its fade ends.
        assertEquals(View.VISIBLE, bar.visibility)
        // they fade in over 400 ms and stay opaque until they hide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Fully opaque after the fade.
        assertEquals(1f, bar.alpha)
    }

    /**
     * The mask's bottom bar, found through the mask's tag.
     */
    private fun maskBottomBar(fragment: Fragment) = fragment.childFragmentManager
        .findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView().findViewById<View>(R.id.titleContainerBottom)

    /** The accompany host of [room] and its chat bar, laid out once the mask's bottom bar shown on entering has hidden. */
    private fun openCompanionChatBar(room: String): Pair<Fragment, View> {
        val fragment = open(room, ClassroomType.Accompany)
        // The chat bar fragment is found by the tag fragment_chat.
        val bar = fragment.childFragmentManager.findFragmentByTag("fragment_chat")!!.requireView()
        // The bar is laid out and the mask's bottom bar has gone.
        idle { !maskBottomBar(fragment).isShown && bar.width > 0 }
        return fragment to bar
    }

    /** A chat item of [user] in [role], as the server sends it on the room's channel; [at] the user it mentions. */
    private fun says(id: String, user: String, role: UserRoomRole, text: String, at: String? = null) = ChatItem.Builder().msg_id(id)
        .content(text).user_info(ChatItem.ChatUserInfo.Builder().user_id(user).user_name(user).user_role(role).build())
        .rich_text_info(ChatItem.RichTextInfo.Builder().placeholder_list(listOfNotNull(at?.let {
            // When at is given, a placeholder at offset 0 names that user.
            ChatItem.RichTextInfo.PlaceHolder.Builder().offset(0).at_info(ChatItem.RichTextInfo.PlaceHolder.AtInfo.Builder().user_id(it).user_name(it).build()).build()
        })).build())
        .chat_type(ChatItem.ChatType.ChatTypeUser).build()

    @Test
    fun theTrisplitLiveHostsChatListsTheMessagesItsTipJumpsToTheOneForTheStudentAndItsHintOpensTheChatInput() {
        val fragment = open("7958", ClassroomType.TriSplit)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rv_chat)
        val tip = chat.requireView().findViewById<View>(R.id.tv_talk_show_at_info)
        val hint = chat.requireView().findViewById<TextView>(R.id.tv_input_hint)
        // The hint shows the default text and has a real height.
        idle { hint.text.toString() == fragment.getString(R.string.im_default_msg) && hint.height > 0 }

        // The teacher names the student, then the class chats on: the list follows the newest, a tip bar shows
        ImApi.broadcast("7958", listOf(says("t-0", "t1", UserRoomRole.UserRoomRoleRoomTeacher, "@you page 3", ClassroomTestEnv.USER_ID)))
        // 30 messages after the @ line, at positions 0 to 30.
        ImApi.broadcast("7958", (1..30).map { says("s-$it", "u$it", UserRoomRole.UserRoomRoleStudent, "message $it") })
        // The newest row is shown and the @ line has scrolled away, while the tip shows.
        idle { list.findViewHolderForAdapterPosition(30) != null && list.findViewHolderForAdapterPosition(0) == null && tip.isShown }
        // The tip's height is at least 1 and below a quarter of the list's height.
        assertTrue(tip.height in 1 until list.height / 4)

        ClassroomTestEnv.tap(tip)
        // The tip jumps to position 0, the @ line, and then hides.
        idle { list.findViewHolderForAdapterPosition(0) != null && tip.visibility == View.GONE }
        assertTrue(hint.isShown)
        ClassroomTestEnv.tap(hint)
        // The chat input fragment shows.
        idle { fragment.childFragmentManager.findFragmentByTag("StudentChatFragment")?.isVisible == true }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theTrisplitLiveHostsChatHintOpensTheChatInputWhileATapShowsTheMasksBars() {
        val fragment = open("7855", ClassroomType.TriSplit)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!.requireView()
        val hint = chat.findViewById<View>(R.id.tv_input_hint)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) as LiveMaskFragment
        // a message in the list puts the hint at the chat's foot
        ImApi.broadcast("7855", listOf(says("t-1", "t1", UserRoomRole.UserRoomRoleRoomTeacher, "hello")))
        // The list shows and the mask's bottom bar has gone.
        idle { chat.findViewById<View>(R.id.rv_chat).isShown && !maskBottomBar(fragment).isShown }

        // a tap on the board brings back the mask's bars; the chat's hint still opens the input
        ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.75f)
        // titleAnimateRunning false means the bars' animation has finished.
        idle { maskBottomBar(fragment).isShown && !mask.titleAnimateRunning }
        ClassroomTestEnv.tap(hint)
        // The hint still opens the input.
        idle { fragment.childFragmentManager.findFragmentByTag("StudentChatFragment")?.isVisible == true }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bothLiveHostsChatWordsReadTheHintTheTypedWordsAndTheTeachersLine() {
        // the tri-split chat: its hint, and the words typed in the input it opens
        val trisplit = open("7882", ClassroomType.TriSplit)
        val hint = trisplit.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!.requireView().findViewById<TextView>(R.id.tv_input_hint)
        // The hint is shown with the default text and the mask's bar has gone.
        idle { hint.isShown && hint.text.toString() == trisplit.getString(R.string.im_default_msg) && !maskBottomBar(trisplit).isShown }
        // The hint must reach a contrast of 4.5.
        assertTrue("hint ${Drawn.contrast(hint)}", Drawn.contrast(hint) >= 4.5)
        ClassroomTestEnv.tap(hint)
        // The input fragment opens.
        idle { trisplit.childFragmentManager.findFragmentByTag("StudentChatFragment")?.view?.isShown == true }
        val typed = trisplit.childFragmentManager.findFragmentByTag("StudentChatFragment")!!.requireView().findViewById<EditText>(R.id.et_send_msg)
        typed.setText("老师好")
        idle { typed.width > 0 }
        // The typed text must reach a contrast of 4.5.
        assertTrue("typed ${Drawn.contrast(typed)}", Drawn.contrast(typed) >= 4.5)
        // Closes the tri-split host before the companion room opens.
        tearDown()

        // the companion room: the teacher's line pops up on its stage, its name and words read on their bubble
        val opened = System.currentTimeMillis()
        // The companion host and its chat bar.
        val (companion, bar) = openCompanionChatBar("7881")
        // the stage skips the chat's first batch within 3 s of its start; frames come as the clock moves, so the bubble stays
        ClassroomTestEnv.waitFor { System.currentTimeMillis() > opened + 3200 }
        // Paused, frames come only as the clock moves, so the bubble stays up while it is read.
        ShadowChoreographer.setPaused(true)
        ImApi.broadcast("7881", listOf(says("t-1", "t1", UserRoomRole.UserRoomRoleRoomTeacher, "大家好，看第三页")))
        // The bubble pops up on the stage fragment.
        val stage = companion.childFragmentManager.findFragmentById(R.id.stageFragment)!!.requireView()
        idle { stage.findViewById<View>(R.id.group_chat_bubble_teacher_content_tv)?.isShown == true }
        // 500 ms lets the bubble's appearance finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Captured from the bar's window, which the stage shares.
        val shot = Drawn.window(bar)
        for (id in listOf(R.id.group_chat_bubble_teacher_name_tv, R.id.group_chat_bubble_teacher_content_tv)) {
            val text = stage.findViewById<TextView>(id)
            // The name and the words each carry marks and reach a contrast of 4.5.
            assertTrue("${text.text} ${Drawn.contrast(text, shot)}", Drawn.marks(text, shot = shot) > 0.02 && Drawn.contrast(text, shot) >= 4.5)
        }

        // the companion chat: the words typed in its input
        ClassroomTestEnv.tap(bar.findViewById(R.id.study_text_hint_tv))
        // A dialog that is not added counts as absent.
        val input = { companion.childFragmentManager.findFragmentByTag("StudyChatInputDialog")?.takeIf { it.isAdded }?.view }
        idle { input()?.isShown == true }
        val words = input()!!.findViewById<EditText>(R.id.group_chat_input_et)
        words.setText("老师好")
        idle { words.width > 0 }
        // The typed words reach a contrast of 4.5.
        assertTrue("words ${Drawn.contrast(words)}", Drawn.contrast(words) >= 4.5)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsOnlyTeacherSwitchBearsItsWordOnAndOffAndShowsOnATapOnlyTheTeachersMessages() {
        val fragment = open("7701", ClassroomType.TriSplit)
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!
        val list = chat.requireView().findViewById<RecyclerView>(R.id.rv_chat)
        val switch = chat.requireView().findViewById<ImageView>(R.id.iv_only_show_teacher)
        // The laid-out rows' message texts.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_msg_content).text.toString() }
        // Each drawing also checks that the switch carries marks.
        fun drawn() = Drawn.of(switch).also { assertTrue("switch ${Drawn.marks(switch)}", Drawn.marks(switch) > 0.02) }
        ImApi.broadcast("7701", listOf(says("t-1", "t1", UserRoomRole.UserRoomRoleRoomTeacher, "open page 3"),
            says("s-1", "u2", UserRoomRole.UserRoomRoleStudent, "hi all")))
        // Two rows, the switch laid out and the mask's bar gone.
        idle { rows().size == 2 && switch.height > 0 && !maskBottomBar(fragment).isShown }
        // The switch as drawn while off.
        val off = drawn()

        ClassroomTestEnv.tap(switch)
        // Only the teacher's row is left.
        idle { rows().size == 1 }
        assertTrue(rows().single().endsWith("open page 3"))
        // The toast confirms teacher-only.
        assertEquals(fragment.getString(R.string.im_only_show_teacher), ShadowToast.getTextOfLatestToast())
        // On, the switch draws differently.
        assertFalse(off.sameAs(drawn()))

        ClassroomTestEnv.tap(switch)
        idle { rows().size == 2 }
        // The toast confirms all messages are shown.
        assertEquals(fragment.getString(R.string.im_show_all_msg), ShadowToast.getTextOfLatestToast())
        // Off again, it draws as it did at first.
        assertTrue(off.sameAs(drawn()))
    }

    private fun linkMic(roomId: String, field: FsmField.Builder) {
        val fsm = ClassroomApi.room(roomId).fsm
        // One above the room's current sequence number, 0 when it has none.
        val seq = (fsm.seq_id ?: 0L) + 1
        // The field builder passed in is stamped with the same number.
        ClassroomApi.updateFsm(roomId, fsm.newBuilder().seq_id(seq).link_mic(field.seq_id(seq).build()).build())
    }

    // The mini-group live host with the student in a group (room 7959)

    @Test
    fun theMiniGroupLiveHostEntersOnceAndShowsTheStudentsOwnTileInTheirGroup() {
        // The teacher has grouped the student with Ann; entering the room brings the group.
        val group = group(1L, 3, listOf(member(ClassroomTestEnv.USER_ID, "Me"), member("u2", "Ann")))
        // The group is set on the room before entry.
        val fragment = LiveHost("7959", ClassroomType.TriSplitGroup).open { room -> room.groups["g1"] = group }.also { host = it }.fragment
        val tile = fragment.requireView().findViewById<GroupUserInfoView>(R.id.group_member_mine_container)
        // The student's own tile shows their name.
        idle { tile.findViewById<TextView>(R.id.group_member_mine_name_tv).text.toString() == "Me" }

        // The teacher's device joins the room's RTC: the student's one engine is there, started once.
        val seen = CopyOnWriteArrayList<String>()
        // The teacher's engine notes each user id that joins.
        teacherEngine = OnerEngine.create(RuntimeEnvironment.getApplication(), ClassroomApi.RTC_APP_ID, object : OnerEngineHandler() {
            override fun onUserJoined(uid: String, elapsed: Int) {
                seen.add(uid)
            }
        }, null).apply {
            configureEngine(ClassroomApi.RTC_APP_ID, "7959", "t1")
            joinChannel(ClassroomApi.mintToken("t1", "teacher"))
        }
        // The student is seen joining.
        idle { seen.isNotEmpty() }
        // A further second for any second join to show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The test user joined exactly once.
        assertEquals(listOf(ClassroomTestEnv.USER_ID), seen)
        // Entry still succeeded.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.errorView).visibility)
    }

    @Test
    fun theMiniGroupLiveHostsTilesFollowTheGroupTheTeacherChangesInClass() {
        // Two members, plus a third when a name is given.
        val group = { seq: Long, third: String? ->
            group(seq, 0, listOfNotNull(member(ClassroomTestEnv.USER_ID, "Me"), member("u2", "Ann"), third?.let { member("u3", it) }))
        }
        // Starts with the two-member group at version 1.
        val fragment = LiveHost("7721", ClassroomType.TriSplitGroup).open { room -> room.groups["g1"] = group(1L, null) }.also { host = it }.fragment
        val name = { tile: Int -> fragment.requireView().findViewById<View>(tile).findViewById<TextView>(R.id.group_member_name_tv).text.toString() }
        // The other member's tile.
        idle { name(R.id.group_member_a_container) == "Ann" }

        // The teacher adds Bob to the group: the group comes on the channel
        ClassroomApi.push("7721", "group_state", group(2L, "Bob"))
        // Version 2, with a third member, arrives on the channel.
        idle { name(R.id.group_member_b_container) == "Bob" }

        // Cal takes Bob's place and the channel only tells the group's new version: the app asks the server for it
        ClassroomApi.room("7721").groups["g1"] = group(3L, "Cal")
        // Only version 3 arrives on the channel.
        ClassroomApi.push("7721", "group_state_seq_id", GroupStateVersion.Builder().seq_id(3L).build())
        // The fetched group puts the new third member in place of the old.
        idle { name(R.id.group_member_b_container) == "Cal" }
    }

    /** A member of the mini-group's snapshot, in the foreground, with their camera state when given. */
    private fun member(id: String, name: String, camera: UserCameraState? = null) = GroupUserInfo.Builder()
        .user_basic_info(UserBasicInfo.Builder().user_id(id).user_name(name).avatar_url("").build())
        .user_current_state(UserCurrentState.Builder().user_cur_status(UserCurStatus.Foreground).build())
        .user_stimulate_info(UserStimulateInfo.Builder().build()).user_camera_state(camera).build()

    /** The snapshot of group g1 with the members. */
    private fun group(seq: Long, wins: Int, members: List<GroupUserInfo>) = GroupState.Builder().seq_id(seq)
        .group_basic_info(GroupBasicInfo.Builder().group_id("g1").group_name("勤奋桃子组").build())
        .group_statistic_info(GroupStatisticInfo.Builder().win_cnt(wins).build()).user_info_list(members).build()

    // The mini-group live host with the student's camera on in the group snapshot (rooms 7761, 7762)

    private fun groupWithMyCamera(seq: Long) = group(seq, 0, listOf(member(ClassroomTestEnv.USER_ID, "Me",
        UserCameraState.Builder().version(4).camera_open(true).enable_push_video(true).has_auth(true).build()), member("u2", "Ann")))

    /** Enters with the camera allowed; returns the student's own tile once the group's tiles show. */
    private fun openWithMyCamera(roomId: String): View {
        // The camera is granted before entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val view = LiveHost(roomId, ClassroomType.TriSplitGroup).open { room -> room.groups["g1"] = groupWithMyCamera(1L) }
            .also { host = it }.fragment.requireView()
        // The other member's tile shows.
        idle { view.findViewById<View>(R.id.group_member_a_container).findViewById<TextView>(R.id.group_member_name_tv).text.toString() == "Ann" }
        // Entry succeeded.
        assertEquals(View.GONE, view.findViewById<View>(R.id.errorView).visibility)
        return view.findViewById(R.id.group_member_mine_container)
    }

    @Test
    fun theMiniGroupLiveHostEntersWithTheStudentsCameraOnInTheGroupAndShowsItOnTheirTile() {
        val tile = openWithMyCamera("7761")
        // The own tile shows the student's name.
        assertEquals("Me", tile.findViewById<TextView>(R.id.group_member_mine_name_tv).text.toString())
        // The video shows while the camera is on.
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.group_member_mine_video_container).visibility)
    }

    @Test
    fun theMiniGroupLiveHostsOwnTileTakesTheCameraStateTheChannelPushedAtTheGroupsNextSnapshot() {
        val tile = openWithMyCamera("7762")
        // The teacher turns the student's camera off (version 5); the group's next snapshot still holds version 4.
        ClassroomApi.push("7762", "user_state", UserState.Builder().seq_id(1L).update_time_ms(System.currentTimeMillis())
            .user_camera_state(UserCameraState.Builder().version(5).camera_open(false).enable_push_video(false).has_auth(true).build()).build())
        // Snapshot version 2 still carries camera version 4, which is on.
        ClassroomApi.push("7762", "group_state", groupWithMyCamera(2L))
        // The pushed camera version 5, newer than the snapshot's 4, wins, and the video hides.
        idle { tile.findViewById<View>(R.id.group_member_mine_video_container).visibility == View.INVISIBLE }
    }

    // The mini-group live host's chat column at a landscape phone (rooms 7865-7867)

    /** The mini-group live host of [room], the student grouped with Ann and Bob; its chat column once their tiles show. */
    private fun openMiniGroupChat(room: String): Pair<Fragment, View> {
        // Two classmates, so both member tiles fill.
        val group = group(1L, 0, listOf(member(ClassroomTestEnv.USER_ID, "Me"), member("u2", "Ann"), member("u3", "Bob")))
        val fragment = LiveHost(room, ClassroomType.TriSplitGroup).open { it.groups["g1"] = group }.also { host = it }.fragment
        // The group's chat column.
        val chat = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!.requireView()
        // The second member's tile shows.
        idle { chat.findViewById<View>(R.id.group_member_b_container).findViewById<TextView>(R.id.group_member_name_tv).text.toString() == "Bob" }
        return fragment to chat
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMiniGroupLiveHostsChatColumnShowsBothMembersAndItsToolsBarWhoseMessageHintSendsTheTypedTextButNoBlankAndTheTeachersLineReads() {
        val (fragment, chat) = openMiniGroupChat("7865")
        // The time the host opened, used for the 3 s wait further down.
        val opened = System.currentTimeMillis()
        // the group's title, wins and the student's own name read on the column
        for (id in listOf(R.id.group_title_tv, R.id.group_win_count_tv, R.id.group_member_mine_name_tv)) {
            val text = chat.findViewById<TextView>(id)
            // A contrast of at least 3 on the column.
            assertTrue("${chat.resources.getResourceEntryName(id)} ${Drawn.contrast(text)}", Drawn.contrast(text) >= 3)
        }
        for (id in listOf(R.id.group_member_b_container, R.id.group_emoji_btn, R.id.group_asr_icon_img, R.id.group_text_hint_tv)) {
            val view = chat.findViewById<View>(id)
            // Each view has a height and its bottom stays inside the column.
            assertTrue("${chat.resources.getResourceEntryName(id)} ${bounds(view)} in ${bounds(chat)}", view.height > 0 && bounds(view)[3] <= bounds(chat)[3])
        }
        // single() also fails if the host added more than one chat float.
        val float = fragment.childFragmentManager.fragments.filterIsInstance<GroupStudentChatFloatFragment>().single()
        val input = { float.childFragmentManager.findFragmentByTag("GroupChatInputDialog")?.takeIf { it.isAdded }?.view }
        ClassroomTestEnv.tap(chat.findViewById(R.id.group_text_hint_tv))
        // The input dialog shows.
        idle { input()?.isShown == true }

        // a blank message is not sent; a typed one is
        input()!!.findViewById<EditText>(R.id.group_chat_input_et).setText("  ")
        // Sends blank text.
        ClassroomTestEnv.tap(input()!!.findViewById(R.id.group_chat_input_send_tv))
        // 500 ms for anything the send would do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Blank text is not sent, and the input stays open.
        assertTrue(input()?.isShown == true && ImApi.room("7865").items.isEmpty())
        input()!!.findViewById<EditText>(R.id.group_chat_input_et).setText("老师好")
        ClassroomTestEnv.tap(input()!!.findViewById(R.id.group_chat_input_send_tv))
        // The typed text is sent once and the input closes.
        idle { ImApi.room("7865").items.map { it.content } == listOf("老师好") && input() == null }

        // the teacher's line pops up over the column, its name and words read on their bubble (the group chat skips its
        // first messages within 3 s of opening; frames come as the clock moves, so the bubble stays)
        ClassroomTestEnv.waitFor { System.currentTimeMillis() > opened + 3200 }
        // Paused, frames come only as the clock moves, so the bubble stays.
        ShadowChoreographer.setPaused(true)
        ImApi.broadcast("7865", listOf(says("t-1", "t1", UserRoomRole.UserRoomRoleRoomTeacher, "大家好，看第三页")))
        val bubble = chat.findViewById<ViewGroup>(R.id.group_member_teacher_bubble_container)
        // The bubble is added to its container.
        idle { bubble.childCount > 0 }
        // 500 ms lets its appearance finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A capture of the chat column's window.
        val shot = Drawn.window(chat)
        // The teacher's name and words in the bubble.
        for (id in listOf(R.id.group_chat_bubble_teacher_name_tv, R.id.group_chat_bubble_teacher_content_tv)) {
            val text = bubble.findViewById<TextView>(id)
            assertTrue("${text.text} ${bounds(text)} in ${bounds(chat)}", text.height > 0 && bounds(text)[3] <= bounds(chat)[3]
                && Drawn.marks(text, shot = shot) > 0.02 && Drawn.contrast(text, shot) >= 4.5)
        }
        // the student's own line and each classmate's read too, each by the tile of who spoke, over no title or name
        ImApi.broadcast("7865", listOf(says("m-1", ClassroomTestEnv.USER_ID, UserRoomRole.UserRoomRoleStudent, "我懂了"),
            says("a-1", "u2", UserRoomRole.UserRoomRoleStudent, "我也懂了"), says("b-1", "u3", UserRoomRole.UserRoomRoleStudent, "明白了")))
        // Each entry is a bubble container, the text id inside it and the speaker's tile.
        val lines = listOf(
            Triple(R.id.group_member_mine_bubble_container, R.id.group_chat_bubble_member_mine_content_tv, R.id.group_member_mine_container),
            Triple(R.id.group_member_a_bubble_container, R.id.group_chat_bubble_member_other_content_tv, R.id.group_member_a_container),
            Triple(R.id.group_member_b_bubble_container, R.id.group_chat_bubble_member_other_content_tv, R.id.group_member_b_container)
        ).map { (container, line, tile) -> chat.findViewById<ViewGroup>(container).let { idle { it.childCount > 0 }; it.findViewById<TextView>(line) to chat.findViewById<View>(tile) } }
        // 500 ms lets the bubbles' appearance finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // A new capture taken after the bubbles.
        val drawn = Drawn.window(chat)
        val titles = listOf(chat.findViewById<View>(R.id.group_title_tv), chat.findViewById(R.id.group_win_count_tv), chat.findViewById(R.id.group_member_mine_name_tv)) +
            listOf(R.id.group_member_a_container, R.id.group_member_b_container).map { chat.findViewById<View>(it).findViewById(R.id.group_member_name_tv) }
        // Two boxes are apart when one ends left of, right of, above or below the other:
        // [0,0,10,10] and [10,0,20,10] are apart.
        val apart = { a: List<Int>, b: List<Int> -> a[2] <= b[0] || b[2] <= a[0] || a[3] <= b[1] || b[3] <= a[1] }
        for ((text, tile) in lines) {
            // The text's middle in y must fall within its speaker's tile.
            val middle = (bounds(text)[1] + bounds(text)[3]) / 2
            // The text lies apart from every title and name, stays inside the column and reads at
            // 4.5.
            assertTrue("${text.text} ${bounds(text)} by ${bounds(tile)} in ${bounds(chat)}", text.height > 0 && middle in bounds(tile)[1]..bounds(tile)[3]
                && titles.all { apart(bounds(text), bounds(it)) } && bounds(text)[3] <= bounds(chat)[3]
                && Drawn.marks(text, shot = drawn) > 0.02 && Drawn.contrast(text, drawn) >= 4.5)
        }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMiniGroupLiveHostsEmojiPanelOpensJustAboveItsButtonAndTheSentEmojiShowsAsItsPictureInTheStudentsBubble() {
        val (fragment, chat) = openMiniGroupChat("7866")
        val opened = System.currentTimeMillis()
        val button = chat.findViewById<View>(R.id.group_emoji_btn)
        val bob = chat.findViewById<View>(R.id.group_member_b_container).findViewById<TextView>(R.id.group_member_name_tv)
        val bobShown = Drawn.of(bob)
        // The emoji panel belongs to the host's view.
        val emojis = fragment.requireView().findViewById<GroupEmojiPopView>(R.id.group_chat_float_emoji_view)
        ClassroomTestEnv.tap(button)
        // The panel shows.
        idle { emojis.visibility == View.VISIBLE }
        // the panel's 421 ms opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The panel's box.
        val panel = bounds(emojis)
        // Inside the screen's width, with its bottom between 8 px above the button's top and that
        // top, and overlapping the button horizontally.
        assertTrue("$panel just above ${bounds(button)}", panel[0] >= 0 && panel[2] <= emojis.rootView.width && panel[1] in 0 until panel[3]
            && panel[3] in bounds(button)[1] - 8..bounds(button)[1] && panel[0] < bounds(button)[2] && panel[2] > bounds(button)[0])
        // Bob's name, just above the button, still shows under the panel's pointer
        assertTrue(Drawn.of(bob).sameAs(bobShown))

        // the group chat skips its first messages within 3 s of opening (the history)
        ClassroomTestEnv.waitFor { System.currentTimeMillis() > opened + 3200 }
        // the student's own bubbles as they pop up in their place
        val popped = CopyOnWriteArrayList<View>()
        // Each bubble added to the student's own container is noted.
        chat.findViewById<ViewGroup>(R.id.group_member_mine_bubble_container).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { popped.add(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // The first emoji cell.
        val first = emojis.mainView.findViewById<RecyclerView>(R.id.group_emoji_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        ClassroomTestEnv.tap(first)
        // The key of the first emoji the manager lists.
        val key = EmojiManager(fragment.requireContext()).listEmojis().first().first
        // The message content is the emoji's key.
        idle { ImApi.room("7866").items.map { it.content } == listOf(key) }
        // it comes back to the student's own bubble, as its picture
        val text = { popped.firstOrNull()?.findViewById<TextView>(R.id.group_chat_bubble_member_mine_content_tv)?.text }
        // The bubble's text is the key.
        idle { text()?.toString() == key }
        // One ImageSpan covers the key.
        idle { (text() as? Spanned)?.getSpans(0, key.length, ImageSpan::class.java)?.size == 1 }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMiniGroupLiveHostsVoicePanelOpensOnScreenShowsWhatTheMicrophoneHearsWhileItRecordsAndSendsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The stub speech engine hears this text.
        SpeechEngine.heardText = "我听懂了"
        val (fragment, chat) = openMiniGroupChat("7867")
        // The voice panel belongs to the host's view.
        val voice = fragment.requireView().findViewById<GroupChatASRPopView>(R.id.group_chat_float_asr_view)
        ClassroomTestEnv.tap(chat.findViewById(R.id.group_asr_icon_img))
        // The voice panel shows.
        idle { voice.visibility == View.VISIBLE }
        // 500 ms lets its opening finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val panel = bounds(voice)
        // The panel lies inside the screen.
        assertTrue("$panel on screen", panel[0] >= 0 && panel[1] in 0 until panel[3] && panel[2] <= voice.rootView.width && panel[3] <= voice.rootView.height)

        // the panel's text, then its 发送
        val content = voice.mainView as ViewGroup
        // The first child shows what was heard.
        assertEquals("我听懂了", (content.getChildAt(0) as TextView).text.toString())
        // both read on the courseware
        assertTrue(Drawn.contrast(content.getChildAt(0) as TextView) >= 3 && Drawn.contrast(content.getChildAt(1) as TextView) >= 3)
        // The second child sends it.
        ClassroomTestEnv.tap(content.getChildAt(1))
        // The heard text is sent.
        idle { ImApi.room("7867").items.map { it.content } == listOf("我听懂了") }
        // Cleared for later tests; this line is reached only when the test passes.
        SpeechEngine.heardText = ""
    }

    @Test
    fun theTrisplitLiveHostsGestureBannerShowsWhoMadeTheTeachersGestureFirstAndHowManyDid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open("7722", ClassroomType.TriSplit)
        val gesture = fragment.childFragmentManager.findFragmentByTag("fragment_gesture") as GestureFragment
        // The live gesture manager.
        val manager = gesture.viewModel.gestureManager as LiveGestureManagerImpl
        // The camera opens through the channel.
        ClassroomApi.push("7722", "user_state", UserState.Builder().seq_id(1L).update_time_ms(System.currentTimeMillis()).user_camera_state(
            UserCameraState.Builder().version(1).camera_open(true).enable_push_video(true).has_auth(true).build()).build())
        teacherSets("7722") { fsm, seq -> fsm.sign(FsmField.Builder().status(FsmField.FieldStatus.SignOff).seq_id(seq).build()) }
        // The detector exists once the camera is on and sign-in is over.
        idle { manager.detector != null }
        val data = GestureFsmData.Builder().gesture_type(GestureType.GestureTypeHeart).gesture_id("g1").build()
        teacherSets("7722") { fsm, seq ->
            fsm.gesture(FsmField.Builder().status(FsmField.FieldStatus.GestureOn).seq_id(seq).data(data.encodeByteString()).build())
        }
        // The gesture panel shows.
        idle { gesture.requireView().findViewById<View>(R.id.gesture_left_bottom_layout).visibility == View.VISIBLE }

        // Three students have made the heart, Ann first: the server sends the statistic on the channel
        ClassroomApi.push("7722", "gesture_statistics", GestureBannerInfo.Builder().gesture_id("g1").first_submit_user_name("Ann").submit_user_count(3).build())
        val name = gesture.requireView().findViewById<TextView>(R.id.gesture_student_top_name)
        // The first submitter's name shows.
        idle { name.text.toString() == "Ann" }
        // The statistics start with the formatted count of 3.
        assertTrue(gesture.requireView().findViewById<TextView>(R.id.gesture_student_top_statistics).text.toString()
            .startsWith(String.format(fragment.getString(R.string.gesture_statistics_text), 3)))
    }

    @Test
    fun theTrisplitLiveHostsChatShowsTheTeachersAttentionNotice() {
        val fragment = open("7723", ClassroomType.TriSplit)
        // The attention notice's container in the chat.
        val attention = fragment.childFragmentManager.findFragmentById(R.id.studyChatContainer)!!.requireView().findViewById<View>(R.id.attention_container)

        // The teacher reminds the class to listen: the notice comes on the channel and shows over the chat
        ClassroomApi.push("7723", "attention_student_v2", Attention2Student.Builder().emoji_type(EmojiType.EmojiTypeToast).attention_point_title("认真听讲").build())
        // The notice's title shows somewhere in the container's tree.
        idle { views(attention).any { it is TextView && it.text.toString() == "认真听讲" } }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theTrisplitLiveHostsMaskCountsTheCoinsTheServerAwardsARightQuizAnswer() {
        ToolsApi.reset()
        PageApi.reset()
        StaticQuizData.putOnQuizPage("7724")
        val fragment = open("7724", ClassroomType.TriSplit)
        val quiz = fragment.childFragmentManager.findFragmentById(R.id.quizStaticFragment) as QuizStaticFragment
        val options = quiz.requireView().findViewById<ViewGroup>(R.id.quiz_option_container)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView()
        teacherSets("7724") { fsm, seq ->
            fsm.page(FsmField.Builder().data(StaticQuizData.pageData().encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .quiz(FsmField.Builder().status(FsmField.FieldStatus.QuizOn).seq_id(seq).data(QuizData.Builder().quiz_id("z9").build().encodeByteString()).build())
        }
        // The options show and the mask's bar has gone.
        idle { options.childCount == 3 && !maskBottomBar(fragment).isShown }
        // Option B, the right answer.
        ClassroomTestEnv.tap(options.getChildAt(1))
        ClassroomTestEnv.tap(quiz.requireView().findViewById(R.id.quiz_btn_submit))
        // The answer was judged.
        idle { ToolsApi.quizRecords[Triple("7724", "z9", ClassroomTestEnv.USER_ID)] != null }
        // No coins come with the judgement itself.
        idle { mask.findViewById<TextView>(R.id.tvCoinCount).text.toString() == "0" }

        // The server awards the right answer 5 coins: the quiz's stimulation comes on the channel
        val gold = { number: Int -> JSONArray().put(JSONObject().put("currency", 1).put("number", number)) }
        // The stimulation JSON: a biz type, an extra holding level 2, and 5 gold both obtained and
        // in total.
        val content = JSONObject().put("stimulate_biz_type", 5).put("stimulate_biz_extra", JSONObject().put("level", 2).toString())
            .put("award_content", JSONObject().put("obtained_awards", gold(5)).put("total_awards", gold(5)))
        // The stimulation arrives on the quiz_stimulate channel for quiz z9.
        ClassroomApi.push("7724", "quiz_stimulate", QuizStimulateContent.Builder().quiz_id("z9").stimulate_content(content.toString()).build())
        // The mask counts the 5.
        idle { mask.findViewById<TextView>(R.id.tvCoinCount).text.toString() == "5" }
    }

    @Test
    fun theTrisplitLiveHostFetchesTheStudentsStateWhoseVersionTheChannelTellsAndPublishesTheCameraItOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = open("7725", ClassroomType.TriSplit)
        val gesture = fragment.childFragmentManager.findFragmentByTag("fragment_gesture") as GestureFragment
        // The gesture manager's RTC engine, read by reflection.
        val rtc = LiveGestureManagerImpl::class.java.getDeclaredField("rtcManager").apply { isAccessible = true }.get(gesture.viewModel.gestureManager) as RtcEngine
        // Audio is off before the camera opens.
        assertFalse(rtc.isAudioEnabled())

        // The teacher opens the student's camera; the channel tells only the state's new version, the app asks for the state
        ClassroomApi.room("7725").userStates[ClassroomTestEnv.USER_ID] = UserState.Builder().seq_id(1L).update_time_ms(System.currentTimeMillis())
            .user_camera_state(UserCameraState.Builder().version(1).camera_open(true).enable_push_video(true).has_auth(true).build()).build()
        // Only the version arrives on the channel.
        ClassroomApi.push("7725", "user_state_version", UserStateVersion.Builder().seq_id(1L).build())
        // The engine's audio comes on once the state is fetched.
        idle { rtc.isAudioEnabled() }
    }

    @Test
    fun theTrisplitLiveHostPublishesTheCameraTheTeacherOpenedForTheStudentBeforeTheStudentCameIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The room already has the student's camera open: the entry asks the server for the student's equipment
        val fragment = LiveHost("7769", ClassroomType.TriSplit).open { room ->
            room.userStates[ClassroomTestEnv.USER_ID] = UserState.Builder().seq_id(1L).update_time_ms(System.currentTimeMillis())
                .user_camera_state(UserCameraState.Builder().version(1).camera_open(true).enable_push_video(true).has_auth(true).build()).build()
        }.also { host = it }.fragment
        // The gesture fragment, found by its tag.
        val gesture = fragment.childFragmentManager.findFragmentByTag("fragment_gesture") as GestureFragment
        // Its RTC engine, read by reflection.
        val rtc = LiveGestureManagerImpl::class.java.getDeclaredField("rtcManager").apply { isAccessible = true }.get(gesture.viewModel.gestureManager) as RtcEngine
        // Audio comes on from the state fetched on entry.
        idle { rtc.isAudioEnabled() }
    }

    @Test
    fun theTrisplitLiveHostShowsAPageTheTeacherUploadsInClassOnceTheTeacherTurnsToIt() {
        PageApi.reset()
        // A static page whose file id is "f" plus the page id.
        val page = { id: String -> Page.Builder().page_id(id).file(File.Builder().file_id("f$id").file_type(FileType.FileTypeStatic).build()).build() }
        // The courseware starts with page p1 only.
        PageApi.putCourseware("7726", Courseware.Builder().courseware_id("cw1").page_list(listOf(page("p1"))).build())
        val fragment = open("7726", ClassroomType.TriSplit)
        // The keynote view shows the current page.
        val keynote = fragment.requireView().findViewById<KeynoteView>(R.id.keynoteView)
        // Sets the page field to the given page of cw1.
        val turnTo = { id: String ->
            val data = PageData.Builder().courseware_id("cw1").page_id(id).version(1)
                .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).file_source(FileSource.SourceUpload).build()).build()
            teacherSets("7726") { fsm, seq -> fsm.page(FsmField.Builder().data(data.encodeByteString()).seq_id(seq).status(FsmField.FieldStatus.FieldStatusUnknown).build()) }
        }
        turnTo("p1")
        // p1 shows.
        idle { keynote.keynotePage?.pageId == "p1" }

        // The teacher adds a page to the courseware in class: it comes on the channel, and shows once the teacher turns to it
        ClassroomApi.push("7726", "upload_page", UploadPage.Builder().courseware_id("cw1").page(page("p9")).build())
        // p9 was never in the original courseware; it arrived on the upload channel.
        turnTo("p9")
        // p9 shows.
        idle { keynote.keynotePage?.pageId == "p9" }
    }

    @Test
    fun theTrisplitLiveHostsClassVideoGoesWhereTheTeachersPlayerSaysItIs() {
        ClassVideoApi.reset()
        // The room's media: a video with one cover.
        ClassVideoApi.putMedia("7727", MediaType.MediaType_Video, Media.Builder().identifier("vid-1").cover_urls(listOf("cover.png")).build())
        val fragment = open("7727", ClassroomType.TriSplit)
        // single() also fails if the host added more than one video fragment.
        val video = fragment.childFragmentManager.fragments.filterIsInstance<CoursewareVideoFragment>().single()
        // The view model's video manager, read by reflection.
        val manager = VideoViewModel::class.java.getDeclaredField("videoManager").apply { isAccessible = true }
            .get(ViewModelProvider(video).get(VideoViewModel::class.java)) as VideoManagerImpl
        // The player engine, when one exists.
        val engine = { (manager.videoHelper as VideoHelperImpl).player?.player }
        // Playing at the given progress in milliseconds.
        val playing = { at: Long ->
            PlayerData.Builder().identifier("vid-1").media_id("media-1").media_type(MediaType.MediaType_Video)
                .media_status(MediaStatus.Status_Playing).play_progress(at).build()
        }
        // PlayerOn at 0 ms.
        teacherSets("7727") { fsm, seq ->
            fsm.player(FsmField.Builder().status(FsmField.FieldStatus.PlayerOn).seq_id(seq).data(playing(0).encodeByteString()).build())
        }
        // The wait ends when the engine's playbackState reads 1.
        idle { engine()?.playbackState == 1 }

        // The teacher's player reports it is at 20 s: the student's video goes there (the clock stands still meanwhile)
        ClassroomApi.push("7727", "player", playing(20_000))
        // waitFor is used here rather than idle(), so the clock does not move.
        ClassroomTestEnv.waitFor { engine()!!.currentPlaybackTime >= 20_000 }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCompanionLiveHostsChatBarRaisesTheHandAndOpensTheEmojiPanel() {
        val (fragment, bar) = openCompanionChatBar("7830")
        // The hand-up button.
        val handUp = bar.findViewById<View>(R.id.study_handup_sl)
        // The emoji panel belongs to the host's view.
        val emojis = fragment.requireView().findViewById<View>(R.id.study_chat_float_emoji_view)
        // each of its two buttons bears its word or sign
        val shot = Drawn.window(bar)
        listOf(R.id.study_handup_img, R.id.study_emoji_btn).map { bar.findViewById<View>(it) }
            .forEach { assertTrue("$it ${Drawn.marks(it, shot = shot)}", Drawn.marks(it, shot = shot) > 0.02) }

        ClassroomTestEnv.tap(handUp)
        // The hand-up reached the server.
        idle { ToolsApi.handsUp["7830"].orEmpty().contains(ClassroomTestEnv.USER_ID) }
        val button = bar.findViewById<View>(R.id.study_emoji_btn)
        ClassroomTestEnv.tap(button)
        // The panel shows.
        idle { emojis.visibility == View.VISIBLE }
        // the panel's 421 ms opening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // the panel opens in the chat bar's column, its pointer just above the emoji button
        val panel = bounds(emojis)
        val column = bounds(bar)
        val below = bounds(button)[1]
        // Left edge equal to the column's, top and right inside the column, bottom between 8 px
        // above the button's top and that top.
        assertTrue("$panel in the column at ${column[0]},${column[1]} just above $below",
            panel[0] == column[0] && panel[1] >= column[1] && panel[2] <= column[2] && panel[3] in below - 8..below)
        val first = emojis.findViewById<RecyclerView>(R.id.group_emoji_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        // each emoji shows whole in its cell
        val cell = bounds(first)
        val image = bounds(first.findViewById(R.id.group_chat_emoji_item_img))
        // The picture lies inside its cell.
        assertTrue("$image in $cell", image[0] >= cell[0] && image[1] >= cell[1] && image[2] <= cell[2] && image[3] <= cell[3])
        ClassroomTestEnv.tap(first)
        idle { ImApi.room("7830").items.isNotEmpty() }
        // The emoji's key reached the room, once.
        assertEquals(EmojiManager(fragment.requireContext()).listEmojis().first().first, ImApi.room("7830").items.single().content)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theCompanionLiveHostsChatBarTakesTapsWhileATapShowsTheMasksBars() {
        val (fragment, bar) = openCompanionChatBar("7832")
        val handUp = bar.findViewById<View>(R.id.study_handup_sl)
        val emojis = fragment.requireView().findViewById<View>(R.id.study_chat_float_emoji_view)

        // a tap on the board brings back the mask's bars; the chat bar still takes the next taps
        ClassroomTestEnv.tap(fragment.requireView().findViewById(R.id.keynoteContainer), 0.25f, 0.75f)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask)) as CompanionLiveMaskFragment
        // The bars are up and their animation has finished.
        idle { maskBottomBar(fragment).isShown && !mask.titleAnimateRunning }
        ClassroomTestEnv.tap(handUp)
        ClassroomTestEnv.tap(bar.findViewById(R.id.study_emoji_btn))
        // Both taps took effect.
        idle { ToolsApi.handsUp["7832"].orEmpty().contains(ClassroomTestEnv.USER_ID) && emojis.visibility == View.VISIBLE }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    fun theCompanionLiveHostsChatSendsAMessageWithNoToastAndToastsTheTipOfARefusedOne() {
        val (fragment, bar) = openCompanionChatBar("7836")
        val hint = bar.findViewById<View>(R.id.study_text_hint_tv)
        // A dialog that is not added counts as absent.
        val input = { fragment.childFragmentManager.findFragmentByTag("StudyChatInputDialog")?.takeIf { it.isAdded }?.view }
        // Opens the input, types the text, sends it and waits for the input to close.
        val send = { text: String ->
            ClassroomTestEnv.tap(hint)
            idle { input()?.isShown == true }
            input()!!.findViewById<EditText>(R.id.group_chat_input_et).setText(text)
            ClassroomTestEnv.tap(input()!!.findViewById(R.id.group_chat_input_send_tv))
            idle { input() == null }
        }
        // The chat bar's view model, whose draft is checked below.
        val model = ViewModelProvider(fragment.childFragmentManager.findFragmentByTag("fragment_chat")!!).get(StudyStudentChatViewModel::class.java)

        // the server takes the message: its answer clears the draft, and shows nothing
        send("老师好")
        // Sent, and the draft is cleared.
        idle { ImApi.room("7836").items.map { it.content } == listOf("老师好") && model.inputText.isEmpty() }
        // No toast with empty text appeared.
        assertFalse("a toast with no text", ShadowToast.showedToast(""))

        // the student is banned meanwhile: the server refuses the next message, with its tip (one message in 3 s)
        ImApi.room("7836").banned.add(ClassroomTestEnv.USER_ID)
        // Waits past the 3 s between messages.
        Thread.sleep(3100)
        // The banned student sends again.
        send("我听懂了")
        // The server's tip shows as a toast.
        idle { ShadowToast.getTextOfLatestToast() == "banned" }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    // a device's decoder: Robolectric's legacy one makes a picture of any resource, the spinner's XML shape too
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsMaskButtonsBearWordsAndItsFeedbackButtonOpensTheFeedbackWhichSendsAChosenProblemWithItsText() {
        InteractionApi.reset()
        val fragment = open("7831", ClassroomType.TriSplit)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!
        // The mask's feedback button.
        val feedback = mask.requireView().findViewById<View>(R.id.iv_feedback)
        // the mask's top bar shows on entering, once laid out; each of its buttons and the side ones bears a word
        idle { feedback.isShown && feedback.width > 0 }
        // One capture for all the buttons.
        val shot = Drawn.window(feedback)
        val buttons = listOf(R.id.back_icon, R.id.iv_feedback, R.id.iv_settings, R.id.tagPptIv, R.id.screenshotIv).map { mask.requireView().findViewById<View>(it) }
        // Each button is shown and carries marks above 0.02.
        assertEquals(buttons.map { true }, buttons.map { it.isShown && Drawn.marks(it, shot = shot) > 0.02 })

        ClassroomTestEnv.tap(feedback)
        // The feedback panel opens.
        idle { mask.childFragmentManager.findFragmentByTag("feedback_fragment") is TriFeedbackFragment }
        // the panel lists the server's problem types; "其他问题" asks for a description
        val panel = mask.childFragmentManager.findFragmentByTag("feedback_fragment")!!.requireView()
        val list = panel.findViewById<RecyclerView>(R.id.feedback_listView)
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        // The server's four problem types in order, and the list laid out.
        idle { rows().map { it.findViewById<TextView>(R.id.item_text).text.toString() } == listOf("画面卡顿", "听不到声音", "课件打不开", "其他问题") && list.height > 0 }
        // each word of the panel reads on its ground, 提交 bears its word over its picture
        val words = views(panel).filterIsInstance<TextView>().filter { it.isShown && it.width > 0 && it.text.isNotEmpty() }.toList()
        val drawn = Drawn.window(panel)
        // No word reads below 4.5.
        assertEquals(emptyList<String>(), words.filter { Drawn.contrast(it, drawn) < 4.5 }.map { it.text.toString() })
        // The submit text fills the same bounds as its button.
        assertEquals(bounds(panel.findViewById(R.id.problemSubmit)), words.single { it.text.toString() == "提交" }.let { bounds(it) })
        // The fourth row.
        ClassroomTestEnv.tap(rows()[3])
        // The description field.
        val text = panel.findViewById<TextView>(R.id.etProblemInput)
        idle { text.isShown && text.height > 0 }
        ClassroomTestEnv.tap(text)
        // The input panel belongs to the feedback fragment's child manager.
        val inputPanel = { (mask.childFragmentManager.findFragmentByTag("feedback_fragment")!!).childFragmentManager.findFragmentByTag("HalfInputPanel")?.view }
        idle { inputPanel()?.isShown == true }
        // The description text.
        inputPanel()!!.findViewById<EditText>(R.id.half_input_et).setText("老师的声音断断续续")
        ClassroomTestEnv.tap(inputPanel()!!.findViewById(R.id.send_img))
        val submit = panel.findViewById<View>(R.id.problemSubmit)
        // The description arrives and submit is enabled.
        idle { text.text.toString() == "老师的声音断断续续" && submit.isEnabled }
        // 提交 on looks apart from 提交 off
        val ground = { shot: Bitmap -> Drawn.ground(Drawn.pixels(Drawn.of(submit, shot))) }
        // Submit's ground as captured when it was off against its ground now: a contrast above
        // 1.5.
        assertTrue(Drawn.contrast(ground(drawn), ground(Drawn.window(panel))) > 1.5)
        // the submit's spinner shows, laid out at its picture's size, while the feedback is sent
        var spinner = 0
        // Keeps the widest width the spinner is laid out at.
        panel.findViewById<View>(R.id.submitLoadingView).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> spinner = maxOf(spinner, v.width) }
        // Lets the submit tap pass the throttle.
        AiRoomTestEnv.passThrottle()
        ClassroomTestEnv.tap(submit)
        // The recorded entry is listOf(0) with the text, and the thank-you toast shows.
        idle { InteractionApi.feedbacks["7831"] == listOf(listOf(0) to "老师的声音断断续续") && ShadowToast.getTextOfLatestToast() == "感谢您的反馈" }
        // The spinner was laid out with a positive width.
        assertTrue(spinner > 0)
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCompanionLiveHostsEyeProtectionWithItsWordTurnsTheShieldOnAfterItsAnimationAndOffAgain() {
        val fragment = open("7840", ClassroomType.Accompany)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!.requireView()
        // The eye-protection button.
        val eye = mask.findViewById<View>(R.id.iv_eye_protection)
        idle { eye.isShown && eye.width > 0 }
        // Off at first.
        assertFalse(EyeProtectManager.isEyeProtectEnabled())
        // the top bar's switches and the side's 截图 each bear a word
        val buttons = listOf(R.id.iv_eye_protection, R.id.iv_onlyteacher, R.id.iv_uservideo, R.id.screenshotIv).map { mask.findViewById<View>(it) }
        // Each one is shown and carries marks.
        assertEquals(buttons.map { true }, buttons.map { it.isShown && Drawn.marks(it) > 0.02 })

        ClassroomTestEnv.tap(eye)
        // 1.5 s lets the button's animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // On after the animation.
        assertTrue(EyeProtectManager.isEyeProtectEnabled())
        // Its sign still shows.
        assertTrue(Drawn.marks(eye) > 0.02)
        // the top bar stays up for 3 s after the tap
        assertTrue(eye.isShown)
        ClassroomTestEnv.tap(eye)
        // A second tap turns it off.
        idle { !EyeProtectManager.isEyeProtectEnabled() }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTrisplitLiveHostsSettingsPanelTakesTheEyeSwitchAndTheFeedbackRowEachByItsOwnTap() {
        val fragment = open("7842", ClassroomType.TriSplit)
        val mask = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_mask))!!
        val settings = mask.requireView().findViewById<View>(R.id.iv_settings)
        // The settings button is laid out.
        idle { settings.isShown && settings.width > 0 }
        ClassroomTestEnv.tap(settings)
        val panel = { mask.childFragmentManager.findFragmentByTag("more_fragment")?.view }
        // The panel's switch is laid out.
        idle { (panel()?.findViewById<View>(R.id.settings_item_switcher)?.width ?: 0) > 0 }
        val switch = panel()!!.findViewById<View>(R.id.settings_item_switcher)
        // Off at first.
        assertFalse(switch.isSelected)

        // a tap on the switch turns 护眼 on and opens nothing
        ClassroomTestEnv.tap(switch)
        // 2.1 s lets the switch's animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // No feedback opens.
        assertEquals(null, mask.childFragmentManager.findFragmentByTag("ai_feedback_fragment"))
        // The switch is selected and eye protection is on.
        assertTrue(switch.isSelected && EyeProtectManager.isEyeProtectEnabled())
        ClassroomTestEnv.tap(switch)
        // A second tap turns both off.
        idle { !switch.isSelected && !EyeProtectManager.isEyeProtectEnabled() }

        // a tap on 问题反馈 opens the feedback, each word of it readable, 提交 with its word
        ClassroomTestEnv.tap(panel()!!.findViewById(R.id.feedback_layout))
        // The feedback fragment opens.
        idle { mask.childFragmentManager.findFragmentByTag("ai_feedback_fragment") is AIFeedbackFragment }
        val feedback = mask.childFragmentManager.findFragmentByTag("ai_feedback_fragment")!!.requireView()
        // The first row of the list is laid out.
        idle { (feedback.findViewById<RecyclerView>(R.id.feedback_listView).getChildAt(0)?.width ?: 0) > 0 }
        // Texts with either text or a hint count.
        val words = views(feedback).filterIsInstance<TextView>().filter { it.isShown && it.width > 0 && (it.text.isNotEmpty() || !it.hint.isNullOrEmpty()) }.toList()
        val shot = Drawn.window(feedback)
        // No word reads below 4.5.
        assertEquals(emptyList<String>(), words.filter { Drawn.contrast(it, shot) < 4.5 }.map { "${it.text}${it.hint ?: ""}" })
        // The submit text fills the same bounds as its button.
        assertEquals(bounds(feedback.findViewById(R.id.problemSubmit)), words.single { it.text.toString() == "提交" }.let { bounds(it) })
    }

    @Test
    fun theTrisplitLiveHostEntersItsRoomOnce() {
        open("7841", ClassroomType.TriSplit)
        // A second lets any second entry happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One entry begin under the "room" log tag.
        assertEquals(1, ShadowLog.getLogsForTag("room").count { it.msg.startsWith("enter_room_begin") })
    }
}
