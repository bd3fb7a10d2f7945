/*
 * Robolectric tests of the AI part fragment that AiRoomTestEnv opens. The first test checks its
 * child containers (mask shown, chat hidden), the part id it receives, and that the mask's note
 * button adds a notes area for the part's aiware. The second test checks that the path-end flag
 * becomes true after playback. Each test starts the environment and loads study data first, and
 * releases the environment afterwards.
 */
package com.edu.daliai.middle.airoom.lesson

import android.os.Looper
import android.view.View
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.im.ChatFragment
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AiwareApi
import stubs.server.StudyApi

@RunWith(RobolectricTestRunner::class)
class AiRoomFragmentTest {
    @Before
    fun setUp() {
        AiRoomTestEnv.start()
        StudyApi.load()
    }

    @After
    fun tearDown() = AiRoomTestEnv.release()

    @Test
    fun theAiPartShowsTheMaskHidesTheChatFollowsTheRoomAndOpensTheNotes() {
        val fragment = AiRoomTestEnv.openAiPart()

        val children = fragment.childFragmentManager
        assertTrue(children.findFragmentById(R.id.container_mask) is AiRoomMaskFragment)
        // The chat container is filled but starts hidden until something opens it.
        assertTrue(children.findFragmentById(R.id.container_chat)!!.let { it is ChatFragment && it.isHidden })
        // The room's channel brings the current part.
        waitFor { fragment.viewModel.partId.value != null }
        assertEquals(1, fragment.viewModel.partId.value)

        // The mask's note button opens the notes area of the part's aiware (clicks count after its
        // throttle interval).
        AiRoomTestEnv.passThrottle()
        children.findFragmentById(R.id.container_mask)!!.requireView()
            .findViewById<View>(R.id.note).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(children.findFragmentById(R.id.container_note) is NoteAreaFragment)
        // The notes fragment carries the aiware id in its arguments under "aiware_id".
        assertEquals("w101", children.findFragmentById(R.id.container_note)!!.requireArguments().getString("aiware_id"))
    }

    @Test
    fun playingThePartToItsEndMarksItsPathArrivedForTheEndOfClassDialog() {
        // Loaded before the part opens, so the part finds its aiware's videos to play.
        AiwareApi.load()
        val fragment = AiRoomTestEnv.openAiPart()
        // The flag starts false, so the wait below shows that playback set it, not the opening.
        assertEquals(false, fragment.hasArrivePathEnd())
        // w101's two three-second videos play to the part's end.
        waitFor { fragment.hasArrivePathEnd() }
    }
}
