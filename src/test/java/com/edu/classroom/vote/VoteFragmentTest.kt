package com.edu.classroom.vote

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.tools.ToolsRoom
import com.edu.classroom.vote.fsm.VoteFsmFieldDecoder
import com.edu.classroom.vote.manager.VoteManager
import com.edu.classroom.vote.repo.VoteRepositoryImpl
import com.edu.classroom.vote.ui.VoteFragment
import com.edu.classroom.vote.ui.di.VoteComponent
import com.edu.classroom.vote.ui.viewmodel.VoteViewModel
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.vote.VoteData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoteFragmentTest {
    /** Stands where the classroom screen hosts the vote panel and injects it. */
    class Host : FragmentActivity(), VoteComponent {
        /**
         * Read only when the factory's Lazy builds the view model; reading it before it is set
         * throws UninitializedPropertyAccessException.
         */
        lateinit var manager: VoteManager

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A frame with its own id, so the fragment goes into this frame; the transaction below
            // uses the same id.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: VoteFragment) {
            fragment.logger = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            fragment.scene = Scene.Live
            // The Lazy puts off building VoteViewModel until the factory asks for it, by which
            // point the test has set the manager.
            fragment.voteViewModelFactory = ViewModelFactory(dagger.Lazy { VoteViewModel(manager) })
        }
    }

    /**
     * JUnit builds a new instance for each test, so each test enters a fresh room and tearDown
     * leaves it.
     */
    private val room = ToolsRoom("7111", emptyMap(), mapOf("vote" to VoteFsmFieldDecoder())).enter()

    @After
    fun tearDown() = room.leave()

    @Test
    fun theTeachersVoteShowsAndTheStudentsPickReachesTheServer() {
        InteractionApi.reset()
        val manager = VoteManager(room.roomId, VoteRepositoryImpl(), room.dispatcher, room.fsm)
        // Blocks until the manager has finished entering the room, before any UI exists.
        manager.onEnterRoom(room.room).blockingAwait()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = VoteFragment().apply { arguments = bundleOf("roomId" to room.roomId) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        val panel = fragment.requireView().findViewById<View>(R.id.voteView)
        val submit = fragment.requireView().findViewById<View>(R.id.vote_btn_submit)
        // Before any vote has begun, the panel keeps its space but is not shown.
        assertEquals(View.INVISIBLE, panel.visibility)

        // The right option is 3; option c, clicked below, is sent as [3].
        val data = VoteData.Builder().vote_id("v1").right_options(listOf(3)).build()
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .vote(FsmField.Builder().status(FsmField.FieldStatus.VoteBegin).data(data.encodeByteString()).build()).build()
        )
        ClassroomTestEnv.waitFor { panel.visibility == View.VISIBLE }
        // Submit stays disabled until an option is picked.
        assertFalse(submit.isEnabled)

        fragment.requireView().findViewById<View>(R.id.vote_option_c).performClick()
        submit.performClick()

        // Votes are keyed by room id, vote id and user id.
        ClassroomTestEnv.waitFor { InteractionApi.votes[Triple(room.roomId, "v1", ClassroomTestEnv.USER_ID)] != null }
        assertEquals(listOf(3), InteractionApi.votes[Triple(room.roomId, "v1", ClassroomTestEnv.USER_ID)])
        // the answer comes back as the vote's end: the panel shows the right answer in place of the submit button
        ClassroomTestEnv.waitFor { submit.visibility == View.GONE }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.vote_answer_status).visibility)
    }
}
