package com.edu.classroom.teach

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.courseware.ui.CourseWareFragment
import com.edu.classroom.courseware.ui.GroupCourseWareFragment
import com.edu.classroom.teach.component.mask.trisplit.LiveMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupLiveMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.shell.ShellTestDoubles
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
import stubs.server.AppServer
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
class LiveHostsTest {
    private var controller: ActivityController<FragmentActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ClassroomSession.getInstance()?.release()
        ShellTestDoubles.clear()
    }

    /** Builds the classroom as the lesson screen does and shows it; waits until the user is in the room. */
    private fun open(roomId: String, type: ClassroomType): Fragment {
        // The app starts with consent given and a signed-in user; its room task sets the screens' UI config.
        System.setProperty("app.api.url", AppServer.start())
        LaunchPrefs.getPrefs().edit().putBoolean("privacy_protection_has_shown", true).commit()
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        RuntimeEnvironment.getApplication().onCreate()
        ClassroomTestEnv.start()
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
}
