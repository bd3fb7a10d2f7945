/*
 * Turns the player field of an FSM snapshot into typed PlayerData. toRawData wraps fsm.player as
 * CommonFieldRawData. decode parses that field's bytes with PlayerData.ADAPTER and keeps the
 * field's status next to the parsed data.
 */
package com.edu.classroom.classvideo.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.Fsm
import javax.inject.Inject

class PlayerFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<PlayerData>> {

    override fun decode(data: CommonFieldRawData): CommonFieldData<PlayerData> {
        return decodePlayerData(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapFsmField(fsm)
    }

    fun decodePlayerData(rawData: FieldRawData): CommonFieldData<PlayerData> {
        // The parameter is the wider FieldRawData type, so any other subtype is rejected with a
        // ClassCastException before any bytes are read.
        if (rawData !is CommonFieldRawData) {
            throw ClassCastException("PlayerFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        // Errors thrown by the adapter are not caught here and reach the caller.
        return CommonFieldData(PlayerData.ADAPTER.decode(rawData.field.data), rawData.field.status)
    }

    fun wrapFsmField(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.player)
    }

}
