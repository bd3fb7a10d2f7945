/*
 * Hosts the courseware fragment in a small host activity and checks that the page named by the
 * room's FSM appears on its keynote view. A ToolsRoom supplies the FSM, the dispatcher and the
 * room id. openCourseware wires a live courseware manager from them and the stub page server, and
 * the host's inject hands the fragment a view model built on that manager. Each test pushes an FSM
 * update through the stub classroom server, then pumps the main looper until the keynote view's
 * page changes or a deadline passes.
 */
package com.edu.classroom.courseware.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.edu.classroom.authorize.AuthorizeManagerImpl
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.LiveCoursewareManager
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.repo.CoursewareRepositoryImpl
import com.edu.classroom.courseware.ui.injection.CourseWareFragmentInjector
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.page.Courseware
import edu.drariza.page.File
import edu.drariza.page.FileData
import edu.drariza.page.FileSource
import edu.drariza.page.FileType
import edu.drariza.page.Page
import edu.drariza.page.PageData
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.room.GetUserInfoResponse
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.PageApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CourseWareFragmentTest {
    /** Stands where the classroom screen hosts the courseware and injects it. */
    class Host : FragmentActivity(), CourseWareFragmentInjector {
        lateinit var manager: LiveCoursewareManager
        lateinit var roomId: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The fragment goes into this container; its id is one past android.R.id.content, an
            // id the test owns.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(courseFragment: CourseWareFragment) {
            courseFragment.scene = Scene.Live
            // The lambda builds the view model only when get is called, by which time manager and
            // roomId are set.
            courseFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { CourseWareViewModel(roomId, Scene.Live, manager) })
            // Playback listeners are accepted and ignored.
            courseFragment.playStatusHandler = object : PlaybackListenerRegistry {
                override fun addListener(listener: PlaybackListener2) {}
                override fun removeListener(listener: PlaybackListener2) {}
            }
        }
    }

    /**
     * The room is entered while the test object is built, with a decoder for the page field, and
     * is left after each test.
     */
    private val room = ToolsRoom("8101", emptyMap(), mapOf("page" to PageFsmFieldDecoder())).enter()

    @After
    fun tearDown() = room.leave()

    // The room's user manager (not in the build yet); the courseware asks it only for this user's session.
    private val users = object : UserInfoSource {
        override val userStateLiveData: LiveData<UserStateStore> get() = throw UnsupportedOperationException()
        override val userState: UserStateStore get() = throw UnsupportedOperationException()
        override fun getMessageChannel(roomId: String) = UserSessionState(roomId)
        override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
        override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
        override fun updateStudentList(data: StudentListChannelData?) {}
        override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
    }

    /**
     * A static page whose file id is the page id prefixed with f.
     */
    private fun page(id: String) = Page.Builder().page_id(id)
        .file(File.Builder().file_id("f$id").file_type(FileType.FileTypeStatic).build()).build()

    /** The courseware on the stand-in classroom screen, its manager wired as the classroom's graph does. */
    private fun openCourseware(): CourseWareFragment {
        val manager = LiveCoursewareManager(room.roomId).apply {
            repo = CoursewareRepositoryImpl(ClassroomConfig2.instance.networkService)
            pageManager = PageManagerImpl(room.fsm)
            fsmManager = room.fsm
            messageDispatcher = room.dispatcher
            userManager = users
            authorizeManager = AuthorizeManagerImpl(room.roomId, room.fsm)
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also {
            it.manager = manager
            it.roomId = room.roomId
        }
        val fragment = CourseWareFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        return fragment
    }

    @Test
    fun thePageTheFsmNamesShowsOnTheCourseware() {
        PageApi.reset()
        PageApi.putCourseware(room.roomId, Courseware.Builder().courseware_id("cw1").page_list(listOf(page("p1"), page("p2"))).build())
        val fragment = openCourseware()

        // Page p2 of cw1 at version 1, encoded into the FSM's page field; the app already has p1
        // and p2 from the courseware list.
        val data = PageData.Builder().courseware_id("cw1").page_id("p2").version(1)
            .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).file_source(FileSource.SourceUpload).build())
            .build()
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .page(FsmField.Builder().data(data.encodeByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .build()
        )

        val keynote = fragment.requireView().findViewById<KeynoteView>(R.id.keynoteView)
        // Polls for up to 10 s: each pass idles the main looper for 50 ms of clock time, then
        // sleeps 20 ms of real time so work on other threads can progress.
        val end = System.currentTimeMillis() + 10000
        while (keynote.keynotePage == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("cw1", keynote.keynotePage?.coursewareId)
        assertEquals("p2", keynote.keynotePage?.pageId)
    }

    @Test
    fun aPageAddedAfterTheCoursewareWasFetchedIsFetchedAndShown() {
        PageApi.reset()
        PageApi.putCourseware(room.roomId, Courseware.Builder().courseware_id("cw1").page_list(listOf(page("p1"))).build())
        val fragment = openCourseware()
        val keynote = fragment.requireView().findViewById<KeynoteView>(R.id.keynoteView)
        // Pushes an FSM update naming pageId with the given seq, then waits up to 10 s, pumping
        // the main looper, until the keynote view shows that page.
        fun teacherShows(pageId: String, seq: Long) {
            val data = PageData.Builder().courseware_id("cw1").page_id(pageId).version(1)
                .file_data(FileData.Builder().file_type(FileType.FileTypeStatic).build())
                .build()
            ClassroomApi.updateFsm(
                room.roomId,
                Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq)
                    .page(FsmField.Builder().data(data.encodeByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                    .build()
            )
            ClassroomTestEnv.waitFor(10000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); keynote.keynotePage?.pageId == pageId }
        }

        teacherShows("p1", 2L)
        assertEquals("p1", keynote.keynotePage?.pageId)
        // The teacher adds a page to the courseware and turns to it: the page is not in the list the app has
        PageApi.putCourseware(room.roomId, Courseware.Builder().courseware_id("cw1").page_list(listOf(page("p1"), page("p2"))).build())
        // To pass, the app must fetch the courseware again and find p2 in the server's new list;
        // seq 3 follows the 2 used for p1.
        teacherShows("p2", 3L)
        assertEquals("p2", keynote.keynotePage?.pageId)
    }
}
