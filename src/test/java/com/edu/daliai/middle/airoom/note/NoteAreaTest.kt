package com.edu.daliai.middle.airoom.note

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.daliai.middle.airoom.note.area.NoteAreaFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import stubs.server.StudyApi

@RunWith(RobolectricTestRunner::class)
class NoteAreaTest {
    /** Stands where the lesson room opens its notes area over the lesson. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    @Before
    fun setUp() {
        System.setProperty("app.api.url", AppServer.start())
        StudyApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun notesAreaCountsTheTeachersAndMyNotesOfTheCourseware() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = NoteAreaFragment.newInstance("w101", "r101")
        host.supportFragmentManager.beginTransaction().add(CONTAINER, fragment).commitNow()
        val tabs = fragment.requireView().findViewById<TabLayout>(com.edu.daliai.middle.airoom.lesson.R.id.tabLayout)
        waitFor { tabs.tabCount == 2 }
        assertEquals("老师笔记（3）", tabs.getTabAt(0)!!.text)
        assertEquals("我的笔记（2）", tabs.getTabAt(1)!!.text)
    }

    companion object {
        private const val CONTAINER = 0x00ff0001
    }
}
