/*
 * Converts the stopwatch field of an FSM message between raw and decoded forms for the generic
 * field-decoding framework. The interface methods decode and toRawData only delegate to
 * decodeField and encodeField. Decoding parses the field's payload with the generated ADAPTER
 * unless the status marks the stopwatch as off, in which case the data is null and only the status
 * is kept.
 */
package com.edu.classroom.tools.stopwatch.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stopwatch.StopwatchFsmData
import java.io.IOException
import javax.inject.Inject

class StopwatchFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, CommonFieldData<StopwatchFsmData?>> {
    @Throws(IOException::class)
    override fun decode(data: FieldRawData): CommonFieldData<StopwatchFsmData?> {
        return decodeField(data)
    }


    override fun toRawData(fsm: Fsm): FieldRawData {
        return encodeField(fsm)
    }

    @Throws(IOException::class)
    fun decodeField(data: FieldRawData): CommonFieldData<StopwatchFsmData?> {
        // Only CommonFieldRawData carries a field, so any other FieldRawData subtype fails fast
        // with ClassCastException instead of the declared IOException.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("StopWatchFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        // When the status is StopwatchOff the payload is never read, so empty bytes still decode.
        // Every other status needs a payload that the adapter can parse, or decoding fails.
        return if (data.field.status != FsmField.FieldStatus.StopwatchOff) {
            CommonFieldData(StopwatchFsmData.ADAPTER.decode(data.field.data), data.field.status)
        } else {
            CommonFieldData(null, data.field.status)
        }
    }

    /**
     * Wraps the Fsm's stopwatch field unchanged, with no status check, so off fields pass through
     * as they are.
     */
    fun encodeField(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.stopwatch)
    }
}
