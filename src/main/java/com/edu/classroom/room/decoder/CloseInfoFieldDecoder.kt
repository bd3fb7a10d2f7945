/*
 * Turns the close_info field of an Fsm into raw field data, and decodes that raw data into
 * FsmCloseInfoData paired with its field status. toRawData and decode are the interface entry
 * points. They delegate to closeInfoFieldOf and decodeCloseInfo, so a round trip passes the same
 * CommonFieldRawData wrapper from one to the other.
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
import edu.drariza.common.FsmCloseInfoData
import javax.inject.Inject

class CloseInfoFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, DecodedField> {
    /**
     * The interface overrides add nothing of their own; the PatchProxy check sits in the helpers
     * they call.
     */
    override fun decode(data: FieldRawData): DecodedField {
        return decodeCloseInfo(data)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return closeInfoFieldOf(fsm)
    }

    fun decodeCloseInfo(data: FieldRawData): CommonFieldData<FsmCloseInfoData> {
        val result = PatchProxy.proxy(arrayOf(data), this, redirect, false, 16135)
        if (result.isSupported) {
            return (result.result as CommonFieldData<FsmCloseInfoData>)
        }
        // Only the wrapper type is accepted: the bytes in data.field.data are parsed by the
        // ADAPTER, and data.field.status is copied through unchanged.
        if (data is CommonFieldRawData) {
            return CommonFieldData(
                FsmCloseInfoData.ADAPTER.decode(data.field.data),
                data.field.status
            )
        } else {
            throw ClassCastException("CloseInfoFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }

    fun closeInfoFieldOf(fsm: Fsm): CommonFieldRawData {
        val result = PatchProxy.proxy(arrayOf(fsm), this, redirect, false, 16136)
        if (result.isSupported) {
            return (result.result as CommonFieldRawData)
        }
        // The whole close_info field, status included, is wrapped without inspection.
        return CommonFieldRawData(fsm.close_info)
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
