/*
 * Opens NoteAreaFragment for w101 and r101 over stub study data loaded from StudyApi, and checks
 * its two tabs. Each tab's label must end with its note count, and each tab must draw some light
 * pixels.
 */
package com.edu.daliai.middle.airoom.note

import android.graphics.Color
import com.edu.daliai.middle.airoom.AiRoomTestEnv
import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StudyApi

@RunWith(RobolectricTestRunner::class)
class NoteAreaTest {
    @Before
    fun setUp() {
        AiRoomTestEnv.start()
        StudyApi.load()
    }

    @After
    fun tearDown() = AiRoomTestEnv.release()

    /**
     * NATIVE graphics mode gives real rendering, which the luminance check on the drawn colours
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun notesAreaCountsTheTeachersAndMyNotesOfTheCourseware() {
        // Where the lesson room opens its notes area over the lesson.
        val host = AiRoomTestEnv.host()
        val fragment = NoteAreaFragment.newInstance("w101", "r101")
        // commitNow attaches the fragment at once, so requireView below already has a view.
        host.supportFragmentManager.beginTransaction().add(AiRoomTestEnv.CONTAINER, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<TabLayout>(com.edu.daliai.middle.airoom.lesson.R.id.tabLayout)
        waitFor { tabs.tabCount == 2 }
        // The expected counts are 3 teacher notes and 2 of the student's own, each in full-width
        // parentheses.
        assertEquals("老师笔记（3）", tabs.getTabAt(0)!!.text)
        assertEquals("我的笔记（2）", tabs.getTabAt(1)!!.text)
        // Each tab's words are drawn light on the dark panel, the chosen one's and the other's.
        (0..1).forEach { i -> assertTrue("tab $i", AiRoomTestEnv.drawn(tabs.getTabAt(i)!!.view).any { Color.luminance(it) > 0.3f }) }
    }
}
