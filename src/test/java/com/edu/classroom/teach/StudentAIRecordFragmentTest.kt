/*
 * Robolectric tests that build the classroom fragment for a recorded, student, tri-split room,
 * attach it to a bare FragmentActivity and check what it shows. Each test starts ClassroomTestEnv,
 * initialises the channel and runs RoomInitTask. It then records one video for user "t1", makes
 * "t1" the room's teacher with a begin time five seconds back, adds the fragment and waits until
 * the test user is in the room. The first test checks the child fragments and the vote arguments,
 * then waits for the teacher's video to play. The second pushes a room state with the teacher
 * inside and waits for the panel to swap its cover for the video.
 */
package com.edu.classroom.teach

import android.app.Application
import com.android.clivia.Clivia
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.im.ui.view.StudentChatFragment
import com.edu.classroom.playback.PlaybackManager
import com.edu.classroom.teach.component.mask.trisplit.AIRecordMaskFragment
import com.edu.classroom.teacher.TeacherRtcFragment
import com.edu.daliai.middle.R
import com.edu.daliai.middle.config.business.room.RoomInitTask
import edu.drariza.common.ClientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import com.edu.classroom.vote.ui.VoteFragment
import stubs.server.PlaybackApi
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import com.edu.classroom.teacher.widget.ECLiveCoverView
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserVideoMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StudentAIRecordFragmentTest {
    /**
     * Room id for the first test only; the second test uses its own literal so the two rooms stay
     * apart.
     */
    private val roomId = "7962"

    init {
        // The list adapters' diff runner and the classroom channel, as the app's start sets them up.
        Clivia.initialize(Clivia.Builder().build())
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
    }

    @After
    fun tearDown() {
        // Runs after every test, pass or fail, so what recordVideos stored for one room is reset
        // before the next test seeds its own.
        PlaybackApi.reset()
    }

    @Test
    fun theAiRecordHostEntersTheRoomAndPlaysTheRecordedTeacher() {
        // Must come first: the channel init, the room task and the ClassroomApi/PlaybackApi calls
        // below all run after it.
        ClassroomTestEnv.start()
        // What the app's start gives the host: the channel and the room task's UI config.
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        RoomInitTask().execute(app)
        // The video belongs to "t1", the same id set as teacherId on the next line and the one
        // isVideoPlaying("t1") waits on later.
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("t1", "vid-ai", 60_000)))
        ClassroomApi.room(roomId).teacherId = "t1"
        // realBeginTs is in seconds: at a clock of 100_000 ms it becomes 100 − 5 = 95, a lesson
        // that began five seconds ago.
        ClassroomApi.room(roomId).realBeginTs = System.currentTimeMillis() / 1000 - 5
        // As the lesson screen builds its classroom.
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Record)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.TriSplit)
            .build()
        // The Record scene with a student client and TriSplit type must yield this subclass; the
        // child-fragment and view-model checks below rely on it.
        assertTrue(fragment is StudentAIRecordFragment)

        // setup() takes the activity through create, start and resume, so the transaction below
        // has a live android.R.id.content to add into.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // commitNow runs the transaction at once, so the fragment is attached and its view is
        // created before the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Joining the room happens asynchronously; the checks below only run once the server's
        // room lists ClassroomTestEnv.USER_ID.
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }

        // Its courseware and mask screens are in, injected from the host's graph.
        val children = fragment.childFragmentManager
        // Tags are string resources, so each lookup resolves the same resource id through the
        // activity.
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_mask)) is AIRecordMaskFragment)
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_keynote)) is CourseWareFragment)
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_teacher)) is TeacherRtcFragment)
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_chat)) is StudentChatFragment)
        // The ballot, built by the host's fragment factory with the room's id.
        assertEquals(roomId, (children.findFragmentById(R.id.voteFragment) as VoteFragment).requireArguments().getString("roomId"))

        // Once in the room the recorded teacher plays, and the loading goes.
        val viewModel = ViewModelProvider(fragment).get(StudentAIRecordViewModel::class.java)
        // The cast throws ClassCastException if markReady returns anything other than a
        // PlaybackManager.
        val player = viewModel.markReady() as PlaybackManager
        // The wait needs the observed value to be exactly true; null or false keeps it polling.
        ClassroomTestEnv.waitFor { player.isVideoPlaying("t1").value == true }
        // The loading view must be INVISIBLE, not GONE; the check is exact.
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById<View>(R.id.loadingView).visibility)
        // Ends the activity and, with it, the fragment and its children before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theAiRecordHostsTeacherPanelShowsTheRecordedTeacherOnceTheTeacherIsIn() {
        ClassroomTestEnv.start()
        val app = RuntimeEnvironment.getApplication() as Application
        ChannelManagerAgent.init(app)
        RoomInitTask().execute(app)
        PlaybackApi.recordVideos("7960", PlaybackApi.Recording(PlaybackApi.Video("t1", "vid-ai", 60_000)))
        ClassroomApi.room("7960").teacherId = "t1"
        ClassroomApi.room("7960").realBeginTs = System.currentTimeMillis() / 1000 - 5
        // The panel's loading dots loop while it waits for the video: frames come as the clock moves.
        ShadowChoreographer.setPaused(true)
        val fragment = ClassroomFragment.Builder("7960").withScene(Scene.Record).withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.TriSplit).build()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // try/finally unpauses the choreographer and destroys the activity even when the wait or a
        // lookup throws.
        try {
            controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            ClassroomTestEnv.waitFor { ClassroomApi.room("7960").users.contains(ClassroomTestEnv.USER_ID) }
            // The !! fails the test with a NullPointerException if no teacher fragment was added
            // under that tag.
            val teacher = fragment.childFragmentManager.findFragmentByTag(fragment.getString(R.string.tag_fragment_teacher))!!.requireView()
            val cover = teacher.findViewById<ECLiveCoverView>(R.id.rtcLiveConverView)
            val video = teacher.findViewById<ViewGroup>(R.id.rlRtcTeacherContainer)

            // The room's state has the teacher in, camera open: the panel shows the recorded teacher's video.
            val camera = UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(true).build()
            // Teacher inside the room, camera open with pushing and authorisation on, in board
            // video mode.
            val equipment = EquipmentFsmField.Builder().teacher_state(TeacherState.TeacherStateInsideRoom).teacher_camera_state(camera)
                .video_mode(UserVideoMode.UserVideoModeBoard).build()
            val fsm = ClassroomApi.room("7960").fsm
            // Next sequence id is the current one plus one, with null counted as 0: seq_id 4 gives
            // 5, a fresh room gives 1. The same value stamps the equipment field.
            val seq = (fsm.seq_id ?: 0L) + 1
            // newBuilder copies the current state, so only seq_id, room_status and equipment
            // change; the equipment data carries the encoded EquipmentFsmField.
            ClassroomApi.updateFsm("7960", fsm.newBuilder().seq_id(seq).room_status(Fsm.RoomStatus.DuringTeaching)
                .equipment(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(seq).data(equipment.encodeByteString()).build()).build())
            ClassroomTestEnv.waitFor {
                // Each poll moves the main looper's clock 50 ms, running the messages and the
                // paused choreographer's frames that fall due in that span.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // All three must hold in one poll: cover gone, container visible and a TextureView
                // as its first child.
                cover.visibility == View.GONE && video.visibility == View.VISIBLE && video.getChildAt(0) is TextureView
            }
        } finally {
            ShadowChoreographer.setPaused(false)
            controller.pause().stop().destroy()
        }
    }
}
