/*
 * Converts between the raw field form of the FSM message layer and decoded competition data.
 * toRawData wraps the compete field of an Fsm. decode parses that field's bytes with the
 * CompeteData protobuf adapter and pairs the result with the field's status.
 */
package com.edu.classroom.pk.core.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.pk.CompeteData
import javax.inject.Inject

class CompeteFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, CommonFieldData<CompeteData>> {

    override fun decode(data: FieldRawData): CommonFieldData<CompeteData> {
        return decodeCompeteData(data)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return wrapCompeteField(fsm)
    }

    fun decodeCompeteData(data: FieldRawData): CommonFieldData<CompeteData> {
        // Only CommonFieldRawData is accepted; any other subtype throws instead of returning null.
        // Errors from the adapter are not caught here either.
        return when (data) {
            is CommonFieldRawData -> CommonFieldData(CompeteData.ADAPTER.decode(data.field.data), data.field.status)
            else -> throw ClassCastException("CompeteFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }

    fun wrapCompeteField(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.compete)
    }
}
