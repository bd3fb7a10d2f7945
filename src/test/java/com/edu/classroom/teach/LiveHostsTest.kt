package com.edu.classroom.teach

import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.clivia.Clivia
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import com.edu.classroom.private_chat.live.LivePrivateChatFragment
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.edu.daliai.middle.R
import com.edu.daliai.middle.config.business.room.RoomInitTask
import com.facebook.soloader.SoLoader
import edu.drariza.common.ClientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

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
}
