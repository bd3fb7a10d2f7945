/*
 * Converts the vote field of an Fsm snapshot for the message layer's FieldDecoder contract.
 * toRawData wraps fsm.vote in a CommonFieldRawData. decode turns such raw data back into a
 * CommonFieldData holding the VoteData parsed from its bytes, plus the field status. Both
 * directions first offer the call to PatchProxy and return the patch's result when it is
 * supported.
 */
package com.edu.classroom.vote.fsm

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.Fsm
import edu.drariza.vote.VoteData
import javax.inject.Inject

class VoteFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<VoteData>> {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun decode(data: CommonFieldRawData): CommonFieldData<VoteData> {
        return decodeField(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return toFieldData(fsm)
    }

    fun decodeField(data: FieldRawData): CommonFieldData<VoteData> {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(data), this, patchRedirect, false, 23550)
        return if (result.isSupported) {
            result.result as CommonFieldData<VoteData>
        } else {
            // decodeField accepts any FieldRawData, but only CommonFieldRawData is decoded and any
            // other subtype raises ClassCastException; decode always passes the right type.
            if (data !is CommonFieldRawData) {
                throw ClassCastException("VoteFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
            } else {
                CommonFieldData(VoteData.ADAPTER.decode(data.field.data), data.field.status)
            }
        }
    }

    fun toFieldData(fsm: Fsm): CommonFieldRawData {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(fsm), this, patchRedirect, false, 23551)
        return if (result.isSupported) {
            result.result as CommonFieldRawData
        } else {
            CommonFieldRawData(fsm.vote)
        }
    }
}
