/*
 * Maps the room_status field of an Fsm to RoomFieldRawData, and maps that back to a RoomFieldData
 * holding the same status. No bytes are parsed here: the status object itself is carried through
 * both steps.
 */
package com.edu.classroom.room.decoder

import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.room.data.RoomFieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import javax.inject.Inject

class RoomStatusFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, DecodedField> {
    override fun decode(data: FieldRawData): DecodedField {
        return toRoomStatusData(data)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return roomStatusFieldOf(fsm)
    }

    fun toRoomStatusData(data: FieldRawData): RoomFieldData {

        val result = PatchProxy.proxy(arrayOf(data), this, redirect, false, 16140)
        if (result.isSupported) {
            return result.result as RoomFieldData
        }
        // The unchecked cast throws ClassCastException for any FieldRawData other than
        // RoomFieldRawData, so decode accepts only what roomStatusFieldOf produces.
        return RoomFieldData((data as RoomFieldRawData).status)
    }

    fun roomStatusFieldOf(fsm: Fsm): RoomFieldRawData {
        val result = PatchProxy.proxy(arrayOf(fsm), this, redirect, false, 16141)
        if (result.isSupported) {
            return result.result as RoomFieldRawData
        }
        // room_status is passed along as is, and RoomFieldRawData equality then depends on it
        // alone.
        return RoomFieldRawData(fsm.room_status)
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
