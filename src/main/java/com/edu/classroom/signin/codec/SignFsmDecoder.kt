/*
 * Converts the "sign" FSM field between raw and decoded forms. toRawData wraps fsm.sign in
 * CommonFieldRawData, and decode keeps only the field's status in SignFieldData. Both interface
 * methods delegate to public helpers that first let PatchProxy supply the result.
 */
package com.edu.classroom.signin.codec

import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.edu.classroom.signin.data.SignFieldData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import javax.inject.Inject

class SignFsmDecoder @Inject constructor(): FieldDecoder<CommonFieldRawData, SignFieldData> {

    override fun decode(data: CommonFieldRawData): SignFieldData {
        return decodeSignFsm(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapSignField(fsm)
    }

    /**
     * Unlike the sale decoder, the field's payload bytes are never parsed, so only the status
     * survives. Any FieldRawData other than CommonFieldRawData throws ClassCastException.
     */
    fun decodeSignFsm(data: FieldRawData): SignFieldData {
        val result = PatchProxy.proxy(arrayOf(data), this, patchRedirect, false, 17059)
        if (result.isSupported) {
            return result.result as SignFieldData
        }
        if (data !is CommonFieldRawData) {
            throw ClassCastException("SignFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return SignFieldData(data.field.status)
    }

    fun wrapSignField(fsm: Fsm): CommonFieldRawData {
        val result = PatchProxy.proxy(arrayOf(fsm), this, patchRedirect, false, 17060)
        if (result.isSupported) {
            return result.result as CommonFieldRawData
        }
        return CommonFieldRawData(fsm.sign)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
