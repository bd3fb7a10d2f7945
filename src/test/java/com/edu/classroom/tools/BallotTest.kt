/*
 * Exercises BallotManager through BallotViewModel in a live room. The teacher's fsm updates move
 * the view model's stateData between StartState, EndState and BallotCloseState. Votes go to the
 * server, and pushed ballot_statistic messages update statistics. setUp enters the room, builds
 * the manager and the view model, and subscribes to ballotResult before any test pushes data, so
 * results holds each submit count the manager emits.
 */
package com.edu.classroom.tools

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.tools.ballot.BallotCloseState
import com.edu.classroom.tools.ballot.BallotManager
import com.edu.classroom.tools.ballot.BallotRemoteRepository
import com.edu.classroom.tools.ballot.EndState
import com.edu.classroom.tools.ballot.LiveBallotScene
import com.edu.classroom.tools.ballot.StartState
import com.edu.classroom.tools.ballot.decoder.BallotFsmFieldDecoder
import com.edu.classroom.tools.ballot.decoder.BallotStatisticDecoder
import com.edu.classroom.tools.ui.BallotViewModel
import edu.drariza.ballot.BallotFsmData
import edu.drariza.ballot.BallotStatistic
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BallotTest {
    /**
     * Not entered here; setUp enters it so the dispatcher and fsm are live before the manager is
     * built on them.
     */
    private val room = ToolsRoom(
        "7101",
        mapOf("ballot_statistic" to BallotStatisticDecoder()),
        mapOf("ballot" to BallotFsmFieldDecoder())
    )
    private lateinit var viewModel: BallotViewModel
    /**
     * A thread-safe list, since the ballotResult subscription may add from a thread other than the
     * one asserting.
     */
    private val results = java.util.concurrent.CopyOnWriteArrayList<Int>()

    @Before
    fun setUp() {
        room.enter()
        val manager = BallotManager(BallotRemoteRepository(), room.dispatcher, room.fsm, LiveBallotScene(), room.roomId)
        // A live room plays nothing back: no playback clock reports to this registry
        manager.playStatusHandler = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        viewModel = BallotViewModel(manager)
        manager.ballotResult.subscribe { results.add(it.submit_cnt) }
    }

    @After
    fun tearDown() = room.leave()

    /**
     * Wraps one ballot field, with the id and option count encoded as its data, in a
     * DuringTeaching fsm; the tests pass rising seq values, 2 then 3.
     */
    private fun teacherSets(status: FsmField.FieldStatus, ballotId: String, options: Int, seq: Long) {
        val field = FsmField.Builder().status(status)
            .data(BallotFsmData.Builder().ballot_id(ballotId).option_cnt(options).build().encodeByteString()).build()
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).ballot(field).build())
    }

    @Test
    fun openedBallotShowsItsOptionsAndTheVoteReachesTheServer() {
        ToolsApi.openBallot("b1", 4)
        teacherSets(FsmField.FieldStatus.BallotBegin, "b1", 4, 2L)
        ClassroomTestEnv.waitFor { viewModel.stateData.value is StartState }
        assertEquals(4, (viewModel.stateData.value as StartState).optionCount)

        // Option index 2 is submitted; the statistic then counts one vote at index 2 of four
        // options, giving 0, 0, 1, 0.
        viewModel.submitBallot("b1", listOf(2), {}, {})
        ClassroomTestEnv.waitFor { viewModel.stateData.value is EndState }
        val end = viewModel.stateData.value as EndState
        assertEquals(listOf(2), ToolsApi.ballot("b1")!!.choices[ClassroomTestEnv.USER_ID])
        assertEquals(2, end.selectOptions)
        assertEquals(listOf(0, 0, 1, 0), end.ballotStatistic!!.option_cnt_list)

        teacherSets(FsmField.FieldStatus.BallotClose, "b1", 4, 3L)
        ClassroomTestEnv.waitFor { viewModel.stateData.value is BallotCloseState }
    }

    @Test
    fun aStudentWhoVotedBeforeEnteringSeesTheResultAndOnlyNewerCountsFollow() {
        // The server already holds this user's choice when BallotBegin arrives, and the test
        // expects the state to reach EndState with that choice.
        ToolsApi.openBallot("b2", 2).choices[ClassroomTestEnv.USER_ID] = listOf(1)
        teacherSets(FsmField.FieldStatus.BallotBegin, "b2", 2, 2L)
        ClassroomTestEnv.waitFor { viewModel.stateData.value is EndState }
        assertEquals(1, (viewModel.stateData.value as EndState).selectOptions)

        fun counts(submitted: Int, counts: List<Int>) = ClassroomApi.push(
            room.roomId, "ballot_statistic",
            BallotStatistic.Builder().ballot_id("b2").submit_cnt(submitted).student_cnt(9).option_cnt_list(counts).build()
        )
        counts(5, listOf(2, 3))
        ClassroomTestEnv.waitFor { viewModel.statistics.value?.submit_cnt == 5 }
        // Trace: 5 is shown first, then 4 arrives with a lower submit count and is expected to be
        // dropped, then 6 replaces 5; so results holds only 5 and 6.
        counts(4, listOf(1, 3))
        counts(6, listOf(2, 4))
        ClassroomTestEnv.waitFor { viewModel.statistics.value?.submit_cnt == 6 }
        assertEquals(listOf(2, 4), viewModel.statistics.value!!.option_cnt_list)
        assertEquals(listOf(5, 6), results)
    }
}
