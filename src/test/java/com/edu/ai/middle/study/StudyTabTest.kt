/*
 * Robolectric tests for the study tab, run against a local stub server. They cover
 * recommended-note pop-ups that depend on a stored lesson room, paged note loading with a
 * deletion, and how a lesson starting at midnight is counted and labelled. setUp starts the app
 * server, puts its URL in the app.api.url property, loads the study stub data, installs a
 * logged-in account double and runs the network launch task. tearDown clears the doubles and the
 * toast interceptor. Answers arrive on background threads, so the checks go through waitFor, which
 * idles the main looper until observer or LiveData state changes.
 */
package com.edu.ai.middle.study

import android.os.Looper
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.bytedance.news.common.service.manager.d
import com.edu.ai.middle.study.model.CollectNodeViewModel
import com.edu.ai.middle.study.model.NoteCoreInfo
import com.edu.ai.middle.study.schedule.item.ScheduleTimelineItem
import com.edu.ai.middle.study.util.DayComparator
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.study.StudyApi
import com.edu.daliai.middle.shell.ShellTestDoubles
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import java.util.Calendar
import stubs.server.StudyApi as StudyServer

@RunWith(RobolectricTestRunner::class)
class StudyTabTest {

    @Before
    fun setUp() {
        // The server starts first so that its URL is in place before any step below can issue a
        // request.
        System.setProperty("app.api.url", AppServer.start())
        // Loads the study endpoints' data; the notes test later reads StudyServer.notes to check
        // that a deletion reached the server.
        StudyServer.load()
        // Logged in, with the app's network launch task run.
        ShellTestDoubles.install(AccountService::class.java, ShellTestDoubles.Account(true))
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Removes the installed doubles, so the next test's setUp installs its account on a clean
        // slate.
        ShellTestDoubles.clear()
        // The application's toast shower outlives the test.
        com.edu.daliai.middle.common.tools.external.ToastUtils.setToastInterceptor(null)
    }

    /** Runs the main thread until the condition holds, while the io threads answer. */
    private fun waitFor(condition: () -> Boolean) {
        // Ten-second cap, so a condition that never holds fails the test instead of hanging it.
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Idling runs the main-thread work that background responses posted, such as LiveData
            // updates and observer callbacks; the sleep then gives the io threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checked once more after the loop, so a timeout fails with the message rather than
        // returning silently.
        assertTrue("timed out", condition())
    }

    @Test
    fun recommendedNotesComeOnlyAfterALessonRoom() {
        // Observer callbacks append here; the test counts entries to see whether a fetch produced
        // a pop-up.
        val received = mutableListOf<GetRecommendPopUpResponse>()
        val observer = object : RecommendNoteObserver {
            override fun onRecommendNoteReceive(response: GetRecommendPopUpResponse) {
                received.add(response)
            }
        }
        // Registered under the key test and removed under the same key at the end.
        RecommendNoteManager.addObserver("test", observer)
        // No room stored: nothing is asked.
        RecommendNoteManager.fetchRecommendPopUp()
        // There is no waitFor here because nothing is expected to arrive: the test sleeps a fixed
        // 300 ms, flushes the main looper once and checks that the list is still empty.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(received.isEmpty())

        // A lesson marks its room; the next fetch pops the room's teacher notes, once.
        d.a(StudyApi::class.java).markAIRoom("r101")
        RecommendNoteManager.fetchRecommendPopUp()
        // Exactly one response is expected; single() below also fails if the fetch delivered it
        // twice.
        waitFor { received.isNotEmpty() }
        assertEquals(3, received.single().note_info_list.size)
        // After the pop-up the stored room id is empty again, so a later fetch would again ask for
        // nothing.
        assertEquals("", StudySpStore.loadValue("key_rec_note_room_id"))

        // A room without notes is silent; null clears the mark.
        d.a(StudyApi::class.java).markAIRoom("r999")
        // An empty id leaves the stored r999 in place, as the next assert shows; the null below is
        // what clears it.
        d.a(StudyApi::class.java).markAIRoom("")
        assertEquals("r999", StudySpStore.loadValue("key_rec_note_room_id"))
        d.a(StudyApi::class.java).markAIRoom(null)
        assertEquals("", StudySpStore.loadValue("key_rec_note_room_id"))
        RecommendNoteManager.removeObserver("test")
    }

    @Test
    fun notesPageToTheEndAndADeletedNoteIsGone() {
        val model = CollectNodeViewModel()
        // The seed names room r101 and w101, the same pair the deletion below passes.
        model.setNoteList(listOf(NoteCoreInfo("b_math", "k101", "r101", "w101", "第1讲", 5, true)), 0)
        model.loadNotes()
        // Waiting on loadStatus 0 as well keeps the size check from reading a list that is still
        // loading.
        waitFor { model.loadStatus.value == 0 && model.notesLiveData.value?.isNotEmpty() == true }
        assertEquals(5, model.notesLiveData.value!!.size)
        // Fewer notes than a page: no next page.
        assertFalse(model.getHasMore())
        // getSelfCount gives 2 for these five notes.
        assertEquals(2, model.getSelfCount())

        // A separate view model performs the deletion; the list model only sees the change after
        // it reloads.
        val deleting = com.edu.ai.middle.study.model.StudyImageViewModel()
        deleting.deleteNote("n1", "r101", "w101")
        waitFor { deleting.deleteResult.value != null }
        assertTrue(deleting.deleteResult.value!!)
        model.loadNotes()
        // After the reload the list must shrink from 5 to 4.
        waitFor { model.loadStatus.value == 0 && model.notesLiveData.value?.size == 4 }
        // The stub server's own list no longer holds n1, so the removal reached the server and not
        // just the client's list.
        assertNull(StudyServer.notes.firstOrNull { it.id == "n1" })
    }

    @Test
    fun aLessonAtMidnightTodayCountsAndReadsAsToday() {
        // Today's date with every time field zeroed is the first millisecond of the day in the
        // default time zone, the edge where a day comparison could slip to yesterday.
        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // A result of 0 means the same day as today.
        assertEquals(0, DayComparator.compareWithToday(midnight))
        // its row in the schedules' timeline says 今天
        val context = RuntimeEnvironment.getApplication()
        // The item takes seconds, hence the division by 1000.
        val item = ScheduleTimelineItem(midnight / 1000, "", context)
        // A bare FrameLayout parent is enough to create the row's holder.
        val holder = item.createViewHolderCreator(android.widget.FrameLayout(context))
        item.bindViewHolder(holder)
        assertEquals("今天", holder.leading.text.toString())
    }
}
