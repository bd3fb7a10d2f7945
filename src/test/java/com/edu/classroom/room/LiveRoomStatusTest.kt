/*
 * Builds the full classroom graph for a live student, enters the room and watches two outputs of
 * the room manager: close states through a RoomListener and FSM audit data through an
 * AuditInfoListener module. One FSM update carries only an audit field, the next only the status
 * AfterTeaching, and each must still reach its own listener. Teardown leaves, waits until the stub
 * server drops the user and flushes the channel quality log.
 */
package com.edu.classroom.room

import android.app.Application
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import com.edu.classroom.core.ClassroomComponent2
import com.edu.classroom.core.DaggerClassroomComponent2
import com.edu.classroom.core.Scene
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.AuditInfo
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.FsmAuditRoomType
import edu.drariza.common.FsmField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomStatusTest {
    private val roomId = "7906"
    /**
     * Kept as fields so tearDown can reach them; room stays null if the test fails before the
     * graph is built, and the ?. calls then skip leaving.
     */
    private var graph: ClassroomComponent2? = null
    private var room: RoomContext? = null

    @After
    fun tearDown() {
        // Errors from leaving are swallowed; success is checked through the server's user list on
        // the next line.
        room?.leaveRoom()?.subscribe({}, {})
        ClassroomTestEnv.waitFor { !ClassroomApi.room(roomId).users.contains(ClassroomTestEnv.USER_ID) }
        // The acks still pending go out now, so the next test starts from none
        ChannelQualityMonitor.sendChannelQualityLog()
        Thread.sleep(300)
    }

    @Test
    fun theRoomHearsAnAuditAndTheClassEndAfterStatesWithoutThoseFields() {
        // The test environment must start before the channel agent is initialised with the
        // application.
        ClassroomTestEnv.start()
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        val room = DaggerClassroomComponent2.builder()
            .setComponentModule(BaseComponent.ClassroomDiProvider.get())
            .bindScene(Scene.Live)
            .bindClientType(ClientType.ClientTypeStudentNormal)
            .bindRoomId(roomId)
            .bindUserId(ClassroomTestEnv.USER_ID)
            .bindAppId("1")
            .bindSource("test")
            .build()
            .also { graph = it }
            .roomManager.also { room = it }
        // Copy-on-write lists let the test thread read while listener callbacks append from
        // whatever thread they run on.
        val states = CopyOnWriteArrayList<CloseState>()
        val audits = CopyOnWriteArrayList<FsmAuditInfoData?>()
        room.addListener(object : RoomListener {
            override fun onRoomStatusChanged(status: CloseState) {
                states.add(status)
            }

            override fun onEnterRoom(result: Any) {}

            override fun onExitRoom(result: Any) {}
        })
        // Only onFsmAuditInfo is counted; the other audit callback is ignored.
        room.addModule(object : AuditInfoListener {
            override fun onAuditInfo(info: AuditInfo?) {}

            override fun onFsmAuditInfo(data: FsmAuditInfoData?) {
                audits.add(data)
            }
        })

        // The entry state has the room's status and close info, no audit.
        room.enterRoom().subscribe()
        ClassroomTestEnv.waitFor { states.contains(CloseState.Ready) }

        val audit = FsmAuditInfoData.Builder().audit_room_type(FsmAuditRoomType.FsmAuditRoomInterrupt).build()
        // Seq id 2 follows the entry state; the audit field's status is left unknown, and only its
        // data, the encoded audit, is checked.
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.BeforeTeaching).seq_id(2L)
            .audit(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(audit.encodeByteString()).build()).build())
        ClassroomTestEnv.waitFor { audits.isNotEmpty() }
        assertEquals(FsmAuditRoomType.FsmAuditRoomInterrupt, audits[0]?.audit_room_type)

        // The class ends: the state names the status alone.
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.AfterTeaching).seq_id(3L).build())
        // Seq id 3 carries no fields at all, yet the room must still report Ended.
        ClassroomTestEnv.waitFor { states.contains(CloseState.Ended) }
    }
}
