package com.edu.classroom.vote

import android.app.Application
import com.edu.classroom.base.config.GuestConfig
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.vote.fsm.VoteFsmFieldDecoder
import com.edu.classroom.vote.manager.VoteManager
import com.edu.classroom.vote.repo.VoteRepositoryImpl
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.VoteData
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoteManagerTest {
    private val roomId = "7101"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var manager: VoteManager
    /**
     * Copy-on-write, so the test thread can read the list while the callbacks add to it.
     */
    private val states = CopyOnWriteArrayList<VoteState>()
    /**
     * Each push increments this first, so the first vote goes out with seq 2, the next with 3, and
     * so on.
     */
    private var seq = 1L

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        InteractionApi.reset()
        val fsmManager = FsmManager(dispatcher, mapOf("vote" to VoteFsmFieldDecoder()))
        // The repo and room id are set before VoteManager is built on this fsm manager.
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        manager = VoteManager(roomId, VoteRepositoryImpl(), dispatcher, fsmManager)
        manager.setConfig(GuestConfig.Builder().apply { hostEnabled = true; guestEnabled = true }.build())
        manager.init()
        manager.addVoteListener(object : VoteStateListener {
            override fun onStateStarted(state: VoteState) { states.add(state) }
            override fun onStateEnded(state: VoteState) { states.add(state) }
            override fun onStateUpdated(state: VoteState) { states.add(state) }
            override fun onStateCleared(state: VoteState) { states.add(state) }
        })
    }

    /** The teacher's side sets the vote in the room's state machine; the room pushes it. */
    private fun teacherSetsVote(voteId: String, status: FsmField.FieldStatus, right: List<Int> = listOf(2)) {
        val data = VoteData.Builder().vote_id(voteId).right_options(right).build()
        ClassroomApi.updateFsm(
            roomId,
            Fsm.Builder().seq_id(++seq).vote(FsmField.Builder().data(data.encode().toByteString()).status(status).build()).build()
        )
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = ClassroomApi.room(this@VoteManagerTest.roomId).fsm.encode()
        })
    }

    @Test
    fun voteOpensAndTheAnswerReachesTheServer() {
        teacherSetsVote("v1", FsmField.FieldStatus.VoteBegin)
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        // The teacher's default right answer is [2].
        assertEquals(StartState(roomId, "v1", listOf(2)), states[0])

        var voteCount = -1
        // The success callback stores vote_cnt, or 0 if it is null; no failure callback is passed.
        manager.submitVote(roomId, "v1", listOf(3), InteractiveScene.InteractiveSceneLive, { voteCount = it.vote_cnt ?: 0 }, null)

        ClassroomTestEnv.waitFor { states.size == 2 }
        // Right answer [2], picked [3]; only the last flag differs from the already-voted case
        // below.
        assertEquals(EndState(roomId, "v1", listOf(2), listOf(3), true), states[1])
        assertEquals(1, voteCount)
        assertEquals(listOf(3), InteractionApi.votes[Triple(roomId, "v1", ClassroomTestEnv.USER_ID)])
    }

    @Test
    fun aStudentWhoAlreadyVotedSeesTheEndWithTheirAnswer() {
        // A stored vote before the vote begins stands for an answer given earlier.
        InteractionApi.votes[Triple(roomId, "v2", ClassroomTestEnv.USER_ID)] = listOf(1)

        teacherSetsVote("v2", FsmField.FieldStatus.VoteBegin)

        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        // single(): this student gets no StartState before the end.
        assertEquals(EndState(roomId, "v2", listOf(2), listOf(1), false), states.single())
    }

    @Test
    fun closeAndRepeatedStatesAfterTheVote() {
        teacherSetsVote("v3", FsmField.FieldStatus.VoteBegin)
        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        // the same state sent again changes nothing
        teacherSetsVote("v3", FsmField.FieldStatus.VoteBegin)
        teacherSetsVote("v3", FsmField.FieldStatus.VoteClose)

        ClassroomTestEnv.waitFor { states.size >= 2 }
        // The pause lets any late callback from the repeated or closing push arrive before the
        // count is checked.
        Thread.sleep(200)
        ClassroomTestEnv.waitFor { true }
        // Exactly two: the start and the close, and the repeated VoteBegin adds none.
        assertEquals(2, states.size)
        assertTrue(states[1] is VoteCloseState)
    }
}
