package com.edu.daliai.middle.airoom.lesson.widget

import android.os.Looper
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.util.RepelManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LongPressSpeedViewTest {
    @After
    fun tearDown() = RepelManager.reset()

    @Test
    fun aLongPressOnAPausedLessonKeepsTheSpeedTheStudentPicked() {
        val room = LessonRoomViewModel(RuntimeEnvironment.getApplication())
        // Observed, as the room's seek bar and player observe them.
        room.playbackSpeed.observeForever { }
        room.playerPause.observeForever { }
        room.setPlaybackSpeed(1.5f)
        room.setPlayerPause(true)
        shadowOf(Looper.getMainLooper()).idle()
        val view = LongPressSpeedView(RuntimeEnvironment.getApplication()).apply { setSpeedVM(room) }

        // Pressed and released while the lesson is paused: nothing was sped up, so nothing is put back.
        view.start()
        view.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.5f, room.playbackSpeed.value)
    }
}
