package com.edu.daliai.middle.airoom

import com.edu.daliai.middle.airoom.AiRoomTestEnv.waitFor
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.fsm.FieldObserver
import com.edu.daliai.middle.airoom.core.fsm.FsmChannel
import com.edu.daliai.middle.airoom.core.model.RoomData
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.model.RoomLeaveRequest
import com.edu.daliai.middle.common.FsmFieldStatus
import com.edu.daliai.middle.common.PartType
import com.edu.daliai.middle.common.room.Fsm
import com.edu.daliai.middle.common.room.FsmField
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.RoomApi

@RunWith(RobolectricTestRunner::class)
class LessonRoomTest {

    @Before
    fun setUp() = AiRoomTestEnv.start()

    /**
     * Decodes the room_status field's data as RoomData to read its part_id; !! throws if the fsm
     * has no room_status field.
     */
    private fun partOf(fsm: Fsm): Int? =
        RoomData.ADAPTER.decode(fsm.field_map["room_status"]!!.data).part_id

    @Test
    fun entersTheRoomAndLeavesIt() {
        val viewModel = LessonRoomViewModel(RuntimeEnvironment.getApplication())
        viewModel.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("r101").build())
        waitFor { viewModel.roomInfo.value != null }
        val info = viewModel.roomInfo.value!!
        // r101 has two parts, the AI part first and then the live accompany part.
        assertEquals(listOf(PartType.PartTypeAIPart, PartType.PartTypeLiveAccompanyPart),
            info.room_part_info_list.map { it.part_type })
        val status = info.public_fsm.field_map["room_status"]!!
        assertEquals(FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring, status.field_status)
        assertEquals(1, partOf(info.public_fsm))
        assertEquals(setOf("student"), RoomApi.room("r101")!!.users)

        viewModel.leaveRoom(RoomLeaveRequest.Builder().setRoomId("r101").build())
        waitFor { RoomApi.room("r101")!!.users.isEmpty() }
    }

    @Test
    fun theRoomChannelBringsTheCurrentPart() {
        val room = LessonRoomViewModel(RuntimeEnvironment.getApplication())
        room.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("r101").build())
        waitFor { room.roomInfo.value != null }
        val info = room.roomInfo.value!!
        // Built for the first part, the AI part, with the channel settings returned on entry.
        val viewModel = AiRoomFragmentViewModel(info.room_part_info_list[0], "r101", BusinessScene.Live, info.channel_conf)
        viewModel.connectChannel()
        try {
            waitFor { viewModel.partId.value != null }
            assertEquals(1, viewModel.partId.value)
            assertEquals(FsmFieldStatus.FsmFieldStatusRoomStatusTeachingDuring, viewModel.fsmFieldStatus.value)
        } finally {
            // Runs even when an assertion fails, so the connected channel is cleaned up.
            viewModel.onCleared()
        }
    }

    @Test
    fun anUnknownRoomFailsAndTheFsmTellsAFinishedRoom() {
        val viewModel = LessonRoomViewModel(RuntimeEnvironment.getApplication())
        viewModel.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId("nope").build())
        waitFor { viewModel.enterError.value != null }

        // Asked separately from entering: r102's current fsm reports teaching as over.
        viewModel.requestCurrentFsm("r102")
        waitFor { viewModel.currentFsm.value != null }
        val field = viewModel.currentFsm.value!!.current_room_fsm.field_map["room_status"]!!
        assertEquals(FsmFieldStatus.FsmFieldStatusRoomStatusTeachingAfter, field.field_status)
    }

    @Test
    fun fsmChannelDropsRepeatedAndOlderMessages() {
        val seen = mutableListOf<Long>()
        val channel = FsmChannel()
        channel.registerObserver("room_status", object : FieldObserver {
            override fun onReceiveField(data: FsmField) {
                seen.add(data.seq_id)
            }
        })
        // Message and field carry the same seq. The first 5 is delivered, the repeated 5 and the
        // older 3 are dropped, and 7 is delivered, giving [5, 7].
        for (seq in listOf(5L, 5L, 3L, 7L)) {
            val fsm = Fsm.FsmBuilder().setSeqId(seq)
            fsm.fieldMap["room_status"] = FsmField.FsmFieldBuilder().setSeqId(seq).build()
            channel.onMessage(fsm.build())
        }
        assertEquals(listOf(5L, 7L), seen)
    }
}
