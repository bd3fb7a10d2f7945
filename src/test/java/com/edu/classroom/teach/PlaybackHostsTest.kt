package com.edu.classroom.teach

import android.app.Application
import com.android.clivia.Clivia
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.ClassroomSession
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.component.mask.half.ui.EVHalfPlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.PlaybackMaskFragment
import com.edu.classroom.teach.component.mask.trisplit.minigroup.view.EVTrisplitMiniGroupPlaybackMaskFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragment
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
import stubs.server.PlaybackApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackHostsTest {
    private val roomId = "7964"
    private var controller: ActivityController<FragmentActivity>? = null

    init {
        // The classroom's UI settings and the image pipeline, as the app's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        Clivia.initialize(Clivia.Builder().build())
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ClassroomSession.getInstance()?.release()
        PlaybackApi.reset()
    }

    @Test
    fun thePlaybackHostEntersTheRecordedRoomAndItsMaskFollowsTheTeacherVideo() {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", 45_000)))
        // As the lesson screen builds a tri-split part's playback.
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Playback)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.TriSplit)
            .build()
        assertTrue(fragment is StudentPlaybackFragment)

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The mask's seek bar and length span the recorded teacher video.
        val mask = fragment.childFragmentManager.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))
        assertTrue(mask is PlaybackMaskFragment)
        val seekBar = (mask as PlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 45_000 }
        assertEquals("0:45", mask.requireView().findViewById<TextView>(R.id.durationTv).text.toString())
    }

    @Test
    fun theHalfPlaybackHostsMaskFollowsTheTeacherVideo() {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", 125_000)))
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Playback)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.Half)
            .build()
        assertTrue(fragment is StudentHalfPlaybackFragment)

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val mask = fragment.childFragmentManager.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))
        assertTrue(mask is EVHalfPlaybackMaskFragment)
        val seekBar = (mask as EVHalfPlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 125_000 }
        assertEquals("2:05", mask.requireView().findViewById<TextView>(R.id.durationTv).text.toString())
    }

    @Test
    fun theCompanionPlaybackHostsMaskFollowsTheTeacherVideo() {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", 65_000)))
        // As the lesson screen builds an accompany part's playback.
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Playback)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.Accompany)
            .build()
        assertTrue(fragment is StudentCompanionPlaybackFragment)

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val mask = fragment.childFragmentManager.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))
        assertTrue(mask is EVTrisplitMiniGroupPlaybackMaskFragment)
        val seekBar = (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 65_000 }
        assertEquals("1:05", mask.requireView().findViewById<TextView>(R.id.durationTv).text.toString())
    }

    @Test
    fun theMiniGroupPlaybackHostEntersItsRecordedRoom() {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-pb", 65_000)))
        val fragment = ClassroomFragment.Builder(roomId)
            .withScene(Scene.Playback)
            .withClientType(ClientType.ClientTypeStudentNormal)
            .withClassroomType(ClassroomType.TriSplitGroup)
            .build()
        assertTrue(fragment is StudentTrisplitMiniGroupPlaybackFragment)

        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val mask = fragment.childFragmentManager.findFragmentByTag(activity.getString(R.string.tag_fragment_mask))
        val seekBar = (mask as EVTrisplitMiniGroupPlaybackMaskFragment).tagSeekBar!!.seekBar
        ClassroomTestEnv.waitFor { seekBar.max == 65_000 }
    }
}
