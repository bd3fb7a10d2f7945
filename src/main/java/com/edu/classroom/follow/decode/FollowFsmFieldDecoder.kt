/*
 * Converts between an Fsm's follow field and CommonFieldData holding a FollowData payload.
 * toRawData wraps fsm.follow, and decode checks the field status. Only a FollowOn field has its
 * bytes parsed with FollowData.ADAPTER.
 */
package com.edu.classroom.follow.decode

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.follow.FollowData
import javax.inject.Inject

class FollowFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<FollowData?>> {
    override fun decode(data: CommonFieldRawData): CommonFieldData<FollowData?> {
        return decodeFollowData(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapFollowField(fsm)
    }

    // Only a FollowOn field carries a payload; other statuses are passed on without data.
    fun decodeFollowData(data: FieldRawData): CommonFieldData<FollowData?> {
        // The parameter type is the wider FieldRawData, so any other raw data kind is rejected
        // here with a ClassCastException instead of failing later in a cast.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("FollowFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return if (data.field.status == FsmField.FieldStatus.FollowOn) {
            // Any exception thrown by ADAPTER.decode is not caught here, so it reaches the caller.
            CommonFieldData(FollowData.ADAPTER.decode(data.field.data), data.field.status)
        } else {
            CommonFieldData(null, data.field.status)
        }
    }

    fun wrapFollowField(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.follow)
    }
}
