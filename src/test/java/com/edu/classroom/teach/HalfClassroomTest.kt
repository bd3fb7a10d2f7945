package com.edu.classroom.teach

import android.app.Application
import com.android.clivia.Clivia
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.component.mask.half.ui.EVHalfLiveMaskFragment
import com.edu.classroom.teacher.HalfLiveTeacherRtcFragment
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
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
class HalfClassroomTest {
    private val roomId = "7966"
    private var controller: ActivityController<FragmentActivity>? = null

    init {
        // The classroom's UI settings and the image pipeline, as the app's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        Clivia.initialize(Clivia.Builder().build())
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ClassroomSession.getInstance()?.release()
    }

    @Test
    fun theHalfLiveHostEntersTheRoomWithItsTeacherAndMask() {
        ClassroomTestEnv.start()
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Live)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.Half)
            .build()
        assertTrue(fragment is StudentHalfLiveFragment)

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ClassroomTestEnv.waitFor { ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }

        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentById(R.id.teacherRtc) is HalfLiveTeacherRtcFragment)
        assertTrue(children.findFragmentByTag(activity.getString(R.string.tag_fragment_mask)) is EVHalfLiveMaskFragment)
        // Entered: no error view over the screen.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.errorView).visibility)
    }
}
