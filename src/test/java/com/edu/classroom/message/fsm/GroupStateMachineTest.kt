/*
 * Checks the group state machine. Pushes of group_state and group_state_seq_id versions come in
 * through the dispatcher. The machine hands the group_basic_info field to subscribers that asked
 * for it by that key. setUp enters the room with group g1 at seq 1 and waits until the name
 * "entered" is seen and status reads "g1", so each test starts from a known local state. The tests
 * cover ordering by seq_id, the auth state read from a pushed state, and a fetch from the stub
 * server when a version runs ahead.
 */
package com.edu.classroom.message.fsm

import android.app.Application
import com.edu.classroom.authorize.GroupAuthManagerImpl
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.GroupStateMessageDecoder
import com.edu.classroom.message.decoder.GroupStateVersionMessageDecoder
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.room.module.LiveRoomInfo
import edu.drariza.common.ChannelConfig
import edu.drariza.common.Fsm
import edu.drariza.common.GroupAuthInfo
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupState
import edu.drariza.common.GroupStateVersion
import edu.drariza.common.RoomInfo
import edu.drariza.common.RtcConfig
import edu.drariza.common.Ticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupStateMachineTest {
    private val roomId = "7004"
    private val dispatcher = MessageDispatcher2(
        mapOf("group_state" to GroupStateMessageDecoder(), "group_state_seq_id" to GroupStateVersionMessageDecoder())
    )
    private lateinit var machine: GroupStateMachine
    /**
     * Collects each group_name the subscription receives, in arrival order; a null info adds a
     * null entry.
     */
    private val names = CopyOnWriteArrayList<String?>()

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        machine = GroupStateMachine(dispatcher)
        machine.messageRepo = LatestStateRepo()
        machine.roomId = roomId
        // Subscribing before onEnterRoom lets the entered state's name be recorded as the first
        // entry.
        machine.subscribe<GroupBasicInfo?>("test", "group_basic_info") { names.add(it?.group_name) }
        machine.onEnterRoom(roomInfo(group(1L, "entered"))).blockingAwait()
        // Both conditions must hold: the subscriber has the entered name and the machine's status
        // names the entered group.
        ClassroomTestEnv.waitFor { names.contains("entered") && machine.status.value == "g1" }
    }

    /**
     * Every state built here is for group g1, so only seqId and name vary between tests.
     */
    private fun group(seqId: Long, name: String): GroupState =
        GroupState.Builder().seq_id(seqId).group_basic_info(GroupBasicInfo.Builder().group_id("g1").group_name(name).build()).build()

    /**
     * A room info whose only meaningful part is the group state; the other parts are empty
     * builders, nulls and empty lists.
     */
    private fun roomInfo(groupState: GroupState) = LiveRoomInfo(
        RoomInfo.Builder().build(), ChannelConfig.Builder().build(), RtcConfig.Builder().build(),
        Fsm.Builder().build(), null, groupState, null, null, emptyList(), emptyList(), emptyList(), null
    )

    private fun deliver(type: String, payload: ByteArray) {
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = type
            this.payload = payload
        })
    }

    @Test
    fun pushedGroupStateReachesSubscribersAndAnOlderOneIsDropped() {
        // Seq 3 is newer than the entered seq 1, so its name is expected to reach the subscriber.
        deliver("group_state", group(3L, "pushed").encode())
        ClassroomTestEnv.waitFor { names.contains("pushed") }

        // Seq 2 arrives after seq 3 and before seq 4; waiting for the newest and then checking the
        // whole list shows that the older seq 2 never reached the subscriber.
        deliver("group_state", group(2L, "older").encode())
        deliver("group_state", group(4L, "newest").encode())
        ClassroomTestEnv.waitFor { names.contains("newest") }

        assertEquals(listOf("entered", "pushed", "newest"), names)
    }

    @Test
    fun aGroupAuthPushedWithItsTickerOffKeepsItsVersionBesideTheZeroCount() {
        // The auth manager is built on the same machine, so it sees the group_auth_info carried
        // inside a group_state push.
        val auth = GroupAuthManagerImpl(machine)
        val info = GroupAuthInfo.Builder().version(7).ticker(Ticker.Builder().switch_(false).build()).build()
        // The state is seq 3, newer than the entered seq 1, with the auth info added through
        // newBuilder.
        deliver("group_state", group(3L, "authorized").newBuilder().group_auth_info(info).build().encode())

        // With the ticker switched off the test expects a count of 0, while version 7 from the
        // info is expected to be kept as it came.
        ClassroomTestEnv.waitFor { auth.authState().value?.timeCount == 0 }
        assertEquals(7, auth.authState().value?.version)
    }

    @Test
    fun seqIdAheadOfTheLocalStateFetchesTheGroupState() {
        // The stub server holds seq 5 for g1, ahead of the local seq 1, under a name that no push
        // carries, so seeing it means the state was fetched.
        ClassroomApi.room(roomId).groups["g1"] = group(5L, "fetched")

        deliver("group_state_seq_id", GroupStateVersion.Builder().seq_id(5L).build().encode())

        ClassroomTestEnv.waitFor { names.contains("fetched") }
        // A request must have reached the stub server for the fetched name to appear.
        assertNotNull(ClassroomApi.lastRequest)
    }
}
