/*
 * Converts ballot state between its raw FSM field form and a decoded BallotFsmData. decode parses
 * the field's bytes with the BallotFsmData adapter and keeps the field's status, while toRawData
 * wraps the ballot part of an Fsm. Each public method delegates to a nullable helper that first
 * lets an installed patch supply the result and otherwise runs the built-in logic. The !! in both
 * public methods throws if that patch result is null.
 */
package com.edu.classroom.tools.ballot.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.ballot.BallotFsmData
import edu.drariza.common.Fsm
import javax.inject.Inject

class BallotFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, CommonFieldData<BallotFsmData>> {
    override fun decode(data: FieldRawData): CommonFieldData<BallotFsmData> {
        return decodeFieldData(data)!!
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return wrapField(fsm)!!
    }

    fun decodeFieldData(data: FieldRawData): CommonFieldData<BallotFsmData>? {
        val result = PatchProxy.proxy(arrayOf<Any>(data), this, patchRedirect, false, 22542)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as CommonFieldData<BallotFsmData>?
        }
        // Only CommonFieldRawData carries a field with both bytes and status, so any other
        // FieldRawData subtype is rejected rather than decoded.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("BallotFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return CommonFieldData(BallotFsmData.ADAPTER.decode(data.field.data), data.field.status)
    }

    fun wrapField(fsm: Fsm): CommonFieldRawData? {
        val result = PatchProxy.proxy(arrayOf<Any>(fsm), this, patchRedirect, false, 22543)
        return if (result.isSupported) {
            result.result as CommonFieldRawData?
        } else CommonFieldRawData(fsm.ballot)
    }

    companion object {
        // Robust hot-patch redirect checked at the start of each method
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
