/*
 * Builds the classroom component for a recorded AI class and follows it from entering the room to
 * playback. PlaybackApi holds one teacher recording, ClassroomApi holds the class start time, and
 * a PlaybackListener2 records the player's init and progress. Entering must finish before play()
 * is called. Playback must then start from the time elapsed since the class began, not from zero.
 */
package com.edu.classroom.core

import android.app.Application
import android.os.Looper
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.playback.PlaybackListener2
import edu.drariza.common.ClientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.PlaybackApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiRecordCoreGraphTest {
    private val roomId = "7951"

    @After
    fun tearDown() {
        // Clears the recordings after each test.
        PlaybackApi.reset()
    }

    @Test
    fun anAiRecordRoomPlaysItsTeacherVideoFromTheClassElapsedTime() {
        ClassroomTestEnv.start()
        // One recording of 60_000 ms by teacher-9. The same figures return through onPlayerInit as
        // "teacher teacher-9 60000".
        PlaybackApi.recordVideos(roomId, PlaybackApi.Recording(PlaybackApi.Video("teacher-9", "vid-ai", 60_000)))
        // The class began 10 s ago.
        ClassroomApi.room(roomId).realBeginTs = System.currentTimeMillis() / 1000 - 10
        val graph = DaggerClassroomComponent.builder()
            .setBaseComponent(BaseComponent.ClassroomDiProvider.get())
            .setScene(Scene.Record)
            .setRoomId(roomId)
            .setAppId(1L)
            .setUserId(ClassroomTestEnv.USER_ID)
            .setToken("")
            .setClientType(ClientType.ClientTypeStudentNormal)
            .setSource("test")
            .build()

        val events = CopyOnWriteArrayList<String>()
        val progress = CopyOnWriteArrayList<Int>()
        graph.getPlaybackListenerRegistry().addListener(object : PlaybackListener2() {
            override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
                events.add("teacher $teacherId $duration")
            }

            override fun onPlayProgress(playProgress: Int) {
                progress.add(playProgress)
            }
        })

        var entered = false
        var failure: Throwable? = null
        // Both the success and the error callback set a flag, so waitFor ends either way; the
        // failure must then be null.
        graph.getRoomManager().enterRoom().subscribe({ entered = true }, { failure = it })
        ClassroomTestEnv.waitFor { entered || failure != null }
        assertEquals(null, failure)
        assertTrue(ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID))
        assertEquals(roomId, graph.getRoomManager().getRoomInfo().value?.room_id)
        assertTrue("$events", events.contains("teacher teacher-9 60000"))

        // The teacher video joins the class where it is now, not at its start.
        graph.getPlaybackManager().play()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The class began 10 s ago, so progress should be near 10_000 ms. The floor of 9_000
        // leaves 1 s of slack. If no progress arrived, last() throws.
        assertTrue("progress $progress", progress.last() >= 9_000)

        // Errors on leaving are ignored; the server's user list decides when the leave is done.
        graph.getRoomManager().leaveRoom().subscribe({}, {})
        ClassroomTestEnv.waitFor { !ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
    }
}
