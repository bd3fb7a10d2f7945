package com.edu.daliai.middle.airoom.lessonplayer

import android.os.SystemClock
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lesson.AiRoomMaskFragment
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.airoom.lesson.playback.PlaybackSeekBarFragment
import com.edu.daliai.middle.airoom.lesson.playback.PlaybackSpeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AiwareApi

@RunWith(RobolectricTestRunner::class)
class LessonPlayerTest {
    @Before
    fun setUp() {
        AiRoomTestEnv.start()
        AiwareApi.load()
    }

    @After
    fun tearDown() = AiRoomTestEnv.release()

    @Test
    fun theAiPartPlaysTheAiwaresVideosInOrderToItsEnd() {
        val fragment = AiRoomTestEnv.openAiPart()

        // What the room shows when the part ends (the playback seek bar reads it the same way).
        var finished = false
        fragment.viewModel.finished.observe(fragment.requireActivity()) { finished = it }
        val playerFragment = fragment.childFragmentManager
            .findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        // The player enters the part's aiware through the server and plays its first node.
        waitFor { playerFragment.player.playData?.target?.titleText == "n1" }

        // Each video of the aiware plays for three seconds; the next node follows its end.
        waitFor { playerFragment.player.playData?.target?.titleText == "n2" }
        waitFor { finished }
        assertEquals(null, playerFragment.player.currentElement)
    }

    @Test
    fun leavingThePartReleasesItsVideo() {
        val fragment = AiRoomTestEnv.openAiPart()
        val player = (fragment.childFragmentManager.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        waitFor { player.playData?.target?.titleText == "n1" && player.videoWidget.isPrepared() }
        val video = player.videoWidget

        // Leaving the room destroys the player: its video engine is let go, not left paused.
        AiRoomTestEnv.release()
        assertFalse(video.isPrepared())
    }

    @Test
    fun anAiwareLeftOnItsLastNoteCardEntersAndEndsThePart() {
        // The student left r201's aiware on its summary's note card, which no video follows.
        AiwareApi.breakpoints["w201"] = "p4" to "0"
        val fragment = AiRoomTestEnv.openAiPart(roomId = "r201")
        var finished = false
        fragment.viewModel.finished.observe(fragment.requireActivity()) { finished = it }
        val playerFragment = fragment.childFragmentManager
            .findFragmentById(R.id.container_lesson) as LessonPlayerFragment
        // The player enters with nothing left to play, and the part ends.
        waitFor { finished }
        assertEquals(null, playerFragment.player.playData?.target)
    }

    @Test
    fun thePlaybackMasksSpeedPanelAndSeekBarDriveThePlayer() {
        val fragment = AiRoomTestEnv.openAiPart(scene = BusinessScene.Playback)
        val children = fragment.childFragmentManager
        val player = (children.findFragmentById(R.id.container_lesson) as LessonPlayerFragment).player
        val seek = ((children.findFragmentById(R.id.container_mask) as AiRoomMaskFragment).playerSeekBar as PlaybackSeekBarFragment).requireView()
        val text = { id: Int -> seek.findViewById<TextView>(id).text.toString() }
        // The bar spans the aiware's two videos of three seconds.
        waitFor({ text(R.id.seek_end_time) }) { text(R.id.seek_end_time) == "00:06" && player.playData?.target?.titleText == "n1" }
        // The player takes a seek once its step into the first video is done.
        waitFor { !player.lessonVM.playing }

        // Dragging the bar to three quarters (4.5 s) plays the second video at once.
        val bar = seek.findViewById<SeekBar>(R.id.back_bar)
        val drag = shadowOf(bar).onSeekBarChangeListener
        val dragged = SystemClock.uptimeMillis()
        drag.onStartTrackingTouch(bar)
        bar.progress = bar.max * 3 / 4
        drag.onStopTrackingTouch(bar)
        waitFor({ "${player.playData?.target?.titleText}" }) { player.playData?.target?.titleText == "n2" }
        assertTrue(SystemClock.uptimeMillis() - dragged < 1500)
        waitFor({ text(R.id.seek_current_time) }) { text(R.id.seek_current_time) == "00:04" }

        // The speed button opens the speed panel; picking 1.5x sets the room's speed and closes it.
        AiRoomTestEnv.passThrottle()
        seek.findViewById<View>(R.id.seek_speed).performClick()
        val panel = children.findFragmentById(R.id.container_mask_content) as PlaybackSpeedFragment
        val list = panel.requireView().findViewById<RecyclerView>(R.id.speed_list)
        val adapter = list.adapter!!
        waitFor { adapter.itemCount == 5 }
        (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).also { h -> adapter.bindViewHolder(h, it) } }
            .map { it.itemView.findViewById<View>(R.id.speed_recycler_item) }.first { it.tag == 1.5f }.performClick()
        waitFor({ text(R.id.seek_speed) }) { text(R.id.seek_speed) == "1.5x" }
        assertEquals(1.5f, ViewModelProvider(fragment.requireActivity()).get(LessonRoomViewModel::class.java).playbackSpeed.value)
        assertTrue(children.findFragmentById(R.id.container_mask_content) == null)
    }
}
