/*
 * Tests TeacherStateManager on the "equipment" FSM field and on room entry. setUp attaches the
 * manager before any delivery. Equipment fields carry the teacher's state and camera state and go
 * through the dispatcher, FsmManager and EquipmentFsmFieldDecoder. The manager publishes them as
 * teacherState, micEnabled and camera-state live data. A fake UserStreamStore records each
 * addUserStream call in added and ignores its other calls. The tests expect micEnabled to follow
 * camera open, push enabled and auth together. They also expect room entry to add a stream only
 * when the room info names a teacher.
 */
package com.edu.aperture

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.UserStreamStore
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.EquipmentFsmFieldDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.Fsm
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.FsmField
import edu.drariza.common.TeacherState
import edu.drariza.common.UserCameraState
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeacherStateManagerTest {
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * Each addUserStream call as (first argument, stream), in call order.
     */
    private val added = mutableListOf<Pair<String, UserStream>>()
    private lateinit var manager: TeacherStateManager

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        val fsm = FsmManager(dispatcher, mapOf("equipment" to EquipmentFsmFieldDecoder()))
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = "7004"
        manager = TeacherStateManager(fsm, object : UserStreamStore {
            override fun getUserStreamMap(): LiveData<HashMap<String, HashMap<String, UserStream>>> = MutableLiveData()
            override fun addUserStream(userId: String, stream: UserStream) { added.add(userId to stream) }
            override fun updateUserStreamList(userId: String, userStreamList: List<UserStream>, reflectData: Boolean) {}
            override fun setStreamEnabled(isAvailable: Boolean) {}
            override fun isStreaming() = false
            override fun removeUserStream(userId: String, stream: UserStream) {}
            override fun replaceUserStream(userId: String, userStream: UserStream) {}
        })
        // Must run before the first delivery, or the manager is not yet listening to the FSM.
        manager.attach()
    }

    /**
     * The teacher is always inside the room here; only the camera state changes between
     * deliveries.
     */
    private fun deliverEquipment(seq: Long, camera: UserCameraState) {
        val field = EquipmentFsmField.Builder()
            .teacher_state(TeacherState.TeacherStateInsideRoom)
            .teacher_camera_state(camera)
            .build()
        // Versions are carried by the Fsm seq_id, 1 and then 2; the equipment field itself gets no
        // seq_id.
        val fsm = Fsm.Builder().seq_id(seq).update_time_ms(seq)
            .equipment(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).data(field.encode().toByteString()).build())
            .build()
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = fsm.encode()
        })
    }

    @Test
    fun equipmentFieldSetsTeacherStateAndCameraPushNeedsOpenPushAndAuth() {
        deliverEquipment(1L, UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(true).build())
        // Both values are published asynchronously, so the test waits until neither is null.
        ClassroomTestEnv.waitFor { manager.teacherState.value != null && manager.micEnabled.value != null }
        assertEquals(TeacherState.TeacherStateInsideRoom, manager.teacherState.value)
        // true with camera_open, enable_push_video and has_auth all set.
        assertEquals(true, manager.micEnabled.value)

        // Only has_auth changes to false, which is enough to turn micEnabled false.
        deliverEquipment(2L, UserCameraState.Builder().camera_open(true).enable_push_video(true).has_auth(false).build())
        ClassroomTestEnv.waitFor { manager.micEnabled.value == false }
        // The camera-state live data holds the latest decoded state, here the one with has_auth
        // false.
        assertEquals(false, manager.getCameraStateLiveData().value?.has_auth)
    }

    /**
     * Room entry input with the given RoomInfo and no user info.
     */
    private fun enter(info: RoomInfo) = object : RoomBaseInfo {
        override val roomInfo = info
        override val userInfo: RoomUserBaseInfo? = null
    }

    @Test
    fun roomEntryAddsTheTeachersStreamOnlyWhenTheRoomNamesATeacher() {
        // No teacher_id in the room info, so nothing is added.
        manager.onEnterRoom(enter(RoomInfo.Builder().room_id("7004").build())).blockingAwait()
        assertEquals(emptyList<Pair<String, UserStream>>(), added)

        manager.onEnterRoom(enter(RoomInfo.Builder().room_id("7004").teacher_id("t1").build())).blockingAwait()
        // With teacher_id "t1", one stream for t1 is added, with room id "7004" as the first
        // argument.
        assertEquals(listOf("7004" to UserStream("t1", true, true)), added)
    }
}
