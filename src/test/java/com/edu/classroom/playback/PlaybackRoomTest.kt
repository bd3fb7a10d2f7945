/*
 * Enters a playback room built by CoreComponentFactory with Scene.Playback, after PlaybackApi has
 * been seeded with one teacher video whose duration is 30000. A listener registered before entry
 * collects event strings and progress values. Entering must succeed, set the room info, and report
 * the teacher and duration. Playing then advances Robolectric's main looper by two seconds so that
 * progress reaches 1500. Pausing must leave "playing false" as the last event.
 */
package com.edu.classroom.playback

import android.app.Application
import android.os.Looper
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.CoreComponentFactory
import com.edu.classroom.core.Scene
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PlaybackApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackRoomTest {
    private val roomId = "7301"

    @After
    fun tearDown() {
        // Clears the recordings so that the next test starts from an empty PlaybackApi.
        PlaybackApi.reset()
    }

    @Test
    fun recordedRoomEntersLoadsTheTeacherVideoAndPlays() {
        ClassroomTestEnv.start()
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-1", "vid-teacher", 30_000)))
        val core = CoreComponentFactory.builder().roomId(roomId).scene(Scene.Playback).build()

        val events = CopyOnWriteArrayList<String>()
        val progress = CopyOnWriteArrayList<Int>()
        // Added before enterRoom because the onPlayerInit event checked right after entry fires
        // during entering.
        core.playbackListenerRegistry.addListener(object : PlaybackListener2() {
            override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
                events.add("teacher $teacherId $duration")
            }

            override fun onPlayingChanged(playing: Boolean, position: Long) {
                events.add("playing $playing")
            }

            override fun onPlayProgress(playProgress: Int) {
                progress.add(playProgress)
            }
        })

        var entered = false
        var failure: Throwable? = null
        core.roomManager.enterRoom().subscribe({ entered = true }, { failure = it })
        ClassroomTestEnv.waitFor { entered || failure != null }
        assertEquals(null, failure)
        assertEquals(roomId, core.roomManager.getRoomInfo().value?.room_id)
        assertTrue(events.contains("teacher teacher-1 30000"))

        core.playbackManager.play()
        // Advances the paused main looper by two seconds of Robolectric time, running the delayed
        // tasks due in that span. The check for at least 1500 leaves slack below that advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(events.contains("playing true"))
        assertTrue("progress $progress", progress.last() >= 1500)

        core.playbackManager.pause()
        // idle runs only tasks already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("playing false", events.last())
        // Both callbacks are empty, so an error while leaving is ignored.
        core.roomManager.leaveRoom().subscribe({}, {})
    }
}
