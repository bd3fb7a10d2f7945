package com.edu.daliai.middle.airoom.lessonplayer

import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.lesson.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
}
