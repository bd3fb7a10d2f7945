/*
 * Drives PKManagerImpl end to end on a tools room. The room context keeps every listener the
 * manager registers, and the test replays onEnterRoom on those listeners with a room extra that
 * turns the manager's enableMode to Class. Then an FSM update with a class-mode compete field and
 * a team_round push are sent through ClassroomApi. The test checks that both reach the class-mode
 * subscribers and that the mini-group subscriber receives nothing. Each step waits through
 * ClassroomTestEnv.waitFor, because delivery is asynchronous.
 */
package com.edu.classroom.pk

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.pk.core.PKEnableMode
import com.edu.classroom.pk.core.PKManagerImpl
import com.edu.classroom.pk.core.minigroupmode.CompeteFsmData
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import edu.drariza.common.RoomUserBaseInfo
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.common.CompetitionMode
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.pk.CompeteData
import edu.drariza.pk.RoundType
import edu.drariza.pk.TeamRound
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PKManagerTest {
    private val room = ToolsRoom("7121", emptyMap(), emptyMap()).enter()
    /**
     * Filled by addListener below. The forEach in the test iterates over a snapshot, so a listener
     * added during the replay cannot cause a ConcurrentModificationException.
     */
    private val roomListeners = CopyOnWriteArrayList<RoomListener>()

    // The room the classroom's core graph hands the PK (its room manager is not in the build yet):
    // only what the PK reads of it, its status listeners.
    private val roomContext = object : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        // This is the only member that keeps state: each listener is stored so that the test can
        // call onEnterRoom on it itself.
        override fun addListener(listener: RoomListener) { roomListeners.add(listener) }
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    @After
    fun tearDown() = room.leave()

    @Test
    fun aClassRoundOnTheFsmAndItsTeamRoundMessageReachTheClassModeSubscribers() {
        // The manager is built before the onEnterRoom replay, because the replay reaches only
        // listeners already added through roomContext.
        val manager = PKManagerImpl(room.dispatcher, room.fsm, roomContext)
        // The compete switch is on and competition_mode is the class enum's wire value, which is
        // the case the waitFor below expects to yield PKEnableMode.Class.
        val extra = """{"competition_config":{"compete_switch":true,"competition_mode":${CompetitionMode.CompetitionModeClass.value}}}"""
        roomListeners.forEach { it.onEnterRoom(Result.success(RoomInfo.Builder().room_id(room.roomId).extra(extra).build())) }
        ClassroomTestEnv.waitFor { manager.enableMode.value == PKEnableMode.Class }

        val classStates = CopyOnWriteArrayList<CompeteFsmData>()
        val groupStates = CopyOnWriteArrayList<CompeteFsmData>()
        val rounds = CopyOnWriteArrayList<TeamRound>()
        // A class-mode subscriber and a mini-group subscriber both listen to the same FSM. The
        // size check on groupStates at the end shows that a class-mode field is not routed to the
        // mini-group subscriber.
        manager.subscribeMiniGroup(CompetitionMode.CompetitionModeClass) { classStates.add(it) }
        manager.subscribeMiniGroup(CompetitionMode.CompetitionModeMiniGroup) { groupStates.add(it) }
        manager.subscribeTeamRound(CompetitionMode.CompetitionModeClass) { rounds.add(it) }

        val data = CompeteData.Builder().round_id("r1").round_type(RoundType.RoundTypeSign)
            .competition_mode(CompetitionMode.CompetitionModeClass).build()
        // The compete field carries the protobuf-encoded CompeteData with status CompeteOn. The
        // assertions below read round_id and status back from the decoded CompeteFsmData.
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
            .compete(FsmField.Builder().status(FsmField.FieldStatus.CompeteOn).data(data.encodeByteString()).build()).build())
        ClassroomTestEnv.waitFor { classStates.isNotEmpty() }
        assertEquals("r1", classStates.last().data.round_id)
        assertEquals(FsmField.FieldStatus.CompeteOn, classStates.last().status)

        // The round comes through a pushed team_round message, not through the FSM. single() below
        // fails if no TeamRound arrived or if more than one did, so a duplicate delivery fails the
        // test.
        ClassroomApi.push(room.roomId, "team_round", TeamRound.Builder().round_id("r1").round_index(1)
            .competition_mode(CompetitionMode.CompetitionModeClass).build())
        ClassroomTestEnv.waitFor { rounds.isNotEmpty() }
        assertEquals(1, rounds.single().round_index)
        assertEquals(0, groupStates.size)
        manager.release()
    }
}
