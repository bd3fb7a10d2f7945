/*
 * Converts the audit field of an Fsm snapshot to raw field data and decodes it into typed
 * FsmAuditInfoData. toRawData wraps fsm.audit in a CommonFieldRawData. decode expects that wrapper
 * back, parses its bytes with the FsmAuditInfoData ADAPTER, and keeps the field status alongside
 * the result.
 */
package com.edu.classroom.room.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import edu.drariza.common.FsmAuditInfoData
import javax.inject.Inject

class AuditInfoFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, DecodedField> {
    /**
     * Both interface methods only forward to the public helpers, which hold the PatchProxy check.
     */
    override fun decode(data: FieldRawData): DecodedField {
        return decodeAudit(data)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return auditFieldOf(fsm)
    }

    fun decodeAudit(data: FieldRawData): CommonFieldData<FsmAuditInfoData> {
        val result = PatchProxy.proxy(arrayOf(data), this, redirect, false, 16130)
        if (result.isSupported) {
            return (result.result as CommonFieldData<FsmAuditInfoData>)
        }

        // Any FieldRawData that is not a CommonFieldRawData is rejected with ClassCastException
        // instead of being decoded.
        if (data is CommonFieldRawData) {
            return CommonFieldData(FsmAuditInfoData.ADAPTER.decode(data.field.data), data.field.status)
        } else {
            throw ClassCastException("CloseInfoFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }

    fun auditFieldOf(fsm: Fsm): CommonFieldRawData {
        val result = PatchProxy.proxy(arrayOf(fsm), this, redirect, false, 16131)
        if (result.isSupported) {
            return (result.result as CommonFieldRawData)
        }

        // fsm.audit goes into the wrapper as is, with no null or emptiness check.
        return CommonFieldRawData(fsm.audit)
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
