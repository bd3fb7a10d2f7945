/*
 * Runs the live ballot fragment against a ToolsRoom and the server API. The teacher opens ballot
 * b7 with three options, and the room's fsm update carries it to BallotManager. The fragment then
 * lists the options, and a tap on the second is expected to be recorded on the server and shown as
 * selected. Host injects the fragment with a view model built around the manager the test assigns,
 * so the manager must be set before the fragment is added.
 */
package com.edu.classroom.tools

import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.tools.ballot.BallotManager
import com.edu.classroom.tools.ballot.BallotRemoteRepository
import com.edu.classroom.tools.ballot.LiveBallotScene
import com.edu.classroom.tools.ballot.decoder.BallotFsmFieldDecoder
import com.edu.classroom.tools.ballot.decoder.BallotStatisticDecoder
import com.edu.classroom.tools.ballot.di.BallotFragmentInjector
import com.edu.classroom.tools.ballot.ui.BallotFragment
import com.edu.classroom.tools.ui.BallotViewModel
import com.edu.daliai.middle.R
import edu.drariza.ballot.BallotFsmData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BallotFragmentTest {
    /** Stands where the half-screen classroom hosts the ballot and injects it. */
    class Host : FragmentActivity(), BallotFragmentInjector {
        lateinit var manager: BallotManager

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container id is derived from android.R.id.content, so it differs from the
            // window's own content id; the test adds the fragment to this same id.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * The factory reads manager only when it builds the view model, so the lateinit throws if
         * the test never assigned it.
         */
        override fun inject(ballotFragment: BallotFragment?) {
            ballotFragment!!.scene = Scene.Live
            ballotFragment.logger = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            ballotFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { BallotViewModel(manager) })
        }
    }

    /**
     * Entered at construction, so each test instance joins the room before its test body runs;
     * tearDown leaves it.
     */
    private val room = ToolsRoom(
        "7111",
        mapOf("ballot_statistic" to BallotStatisticDecoder()),
        mapOf("ballot" to BallotFsmFieldDecoder())
    ).enter()

    @After
    fun tearDown() = room.leave()

    @Test
    fun teachersBallotShowsItsOptionsAndTheTappedOneReachesTheServer() {
        val manager = BallotManager(BallotRemoteRepository(), room.dispatcher, room.fsm, LiveBallotScene(), room.roomId)
        // The manager takes a playback registry even in a live scene; this one ignores every
        // listener.
        manager.playStatusHandler = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = BallotFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // The server gets ballot b7 first; then the fsm update with seq_id 2 announces it to the
        // room as BallotBegin, with the same id and option count encoded as the field's data.
        ToolsApi.openBallot("b7", 3)
        val data = BallotFsmData.Builder().ballot_id("b7").option_cnt(3).build().encodeByteString()
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .ballot(FsmField.Builder().status(FsmField.FieldStatus.BallotBegin).data(data).build()).build())

        val options = fragment.requireView().findViewById<ViewGroup>(R.id.ballet_option)
        // waitFor polls until the fsm update has reached the fragment and three option views
        // exist.
        ClassroomTestEnv.waitFor { options.childCount == 3 }
        // Index 1 is the second option; the server is expected to store the choice as listOf(1),
        // the zero-based index.
        options.getChildAt(1).findViewById<ImageView>(R.id.ballot_option_icon).performClick()

        ClassroomTestEnv.waitFor { ToolsApi.ballot("b7")!!.choices[ClassroomTestEnv.USER_ID] != null }
        assertEquals(listOf(1), ToolsApi.ballot("b7")!!.choices[ClassroomTestEnv.USER_ID])
        assertEquals(true, options.getChildAt(1).findViewById<ImageView>(R.id.ballot_option_icon).isSelected)
    }
}
