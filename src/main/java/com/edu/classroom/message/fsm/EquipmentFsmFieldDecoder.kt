/*
 * toRawData takes the equipment field out of an Fsm. decode then parses that field's bytes into an
 * EquipmentFsmField and keeps the field's status alongside the result.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.EquipmentFsmField
import edu.drariza.common.Fsm
import javax.inject.Inject

class EquipmentFsmFieldDecoder : FieldDecoder<FieldRawData, CommonFieldData<EquipmentFsmField>> {

    @Inject
    constructor()

    override fun decode(data: FieldRawData): CommonFieldData<EquipmentFsmField> {
        // Only CommonFieldRawData carries the FsmField bytes, so any other FieldRawData is
        // rejected with a ClassCastException.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("EquipmentFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        val changeField = EquipmentFsmField.ADAPTER.decode(data.field.data)
        return CommonFieldData(changeField, data.field.status)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.equipment)
    }
}
