package com.edu.aperture.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.stage.Stage
import javax.inject.Inject

/**
 * Stage payloads are decoded whatever the field status; only the status is copied through
 * unchanged.
 */
class StageFsmFieldDecoder @Inject constructor(): FieldDecoder<FieldRawData, CommonFieldData<Stage>> {
    override fun decode(data: FieldRawData): CommonFieldData<Stage> {
        // Any other raw type is rejected, since only CommonFieldRawData exposes field.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("StageFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        val stage = Stage.ADAPTER.decode(data.field.data)
        return CommonFieldData(stage, data.field.status)
    }

    /**
     * Selects the stage field from the Fsm message; no update time is kept.
     */
    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.stage)
    }
}
