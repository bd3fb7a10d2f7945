/*
 * Opens TriFeedbackFragment in a Host activity that injects a no-op room, an event recorder and a
 * FeedbackRepositoryImpl for the test room. The test waits for the problem list loaded from the
 * InteractionApi stub and lays it out at a fixed size. It then checks that the only logged event
 * is the page entry and that submit stays disabled until a problem is tapped.
 */
package com.edu.classroom.feedback.ui

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.feedback.FeedbackRepositoryImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.daliai.middle.R
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.InteractionApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackFragmentTest {
    private val roomId = "7402"

    /** Stands where the classroom's mask screen hosts the feedback card and injects it. */
    class Host : FragmentActivity(), TriFeedbackFragmentInjector {
        /**
         * Read by inject to build the repository, so open() sets it right after create and before
         * the fragment is added.
         */
        lateinit var roomId: String
        /**
         * Every event name the fragment logs, in order.
         */
        val events = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: TriFeedbackFragment) {
            fragment.roomManager = Room
            fragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {
                    events.add(event)
                }
            }
            fragment.provider = FeedbackRepositoryImpl(roomId)
        }
    }

    private object Room : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // UiConfig is initialised only when getInstance fails, so a config set up earlier in the
        // same process is kept instead of being initialised again.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        InteractionApi.reset()
    }

    private fun open(): Pair<Host, TriFeedbackFragment> {
        // The activity is built step by step so roomId can be assigned between create and start.
        val host = Robolectric.buildActivity(Host::class.java).create().also { it.get().roomId = roomId }.start().resume().visible().get()
        val fragment = TriFeedbackFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        return host to fragment
    }

    @Test
    fun theCardListsTheServersProblemsAndAChosenProblemEnablesSubmit() {
        val (host, fragment) = open()
        val list = fragment.rootView!!.findViewById<RecyclerView>(R.id.feedback_listView)
        // The list is expected to hold four problems from the stub; waiting on the count means the
        // load has finished.
        ClassroomTestEnv.waitFor { list.adapter?.itemCount == 4 }
        // Without an explicit measure and layout the RecyclerView creates no child views, and
        // findViewHolderForAdapterPosition below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 600)
        assertEquals(listOf("enter_feedback_page"), host.events)

        val submit = fragment.rootView!!.findViewById<ImageView>(R.id.problemSubmit)
        assertFalse(submit.isEnabled)
        // Position 1 is the second problem in the list; tapping it is expected to enable submit.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(submit.isEnabled)
    }
}
