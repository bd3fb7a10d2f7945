/*
 * Converts the "sale" FSM field between raw and decoded forms. toRawData picks fsm.sale and wraps
 * it in CommonFieldRawData, and decode parses that field's bytes into SaleFsmData paired with the
 * field's status. The interface methods only delegate to the public helpers, which first let
 * PatchProxy supply the result.
 */
package com.edu.classroom.sale.codec

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import edu.drariza.sale.SaleFsmData
import javax.inject.Inject

class SaleFsmDecoder @Inject constructor(): FieldDecoder<CommonFieldRawData, CommonFieldData<SaleFsmData>> {

    override fun decode(data: CommonFieldRawData): CommonFieldData<SaleFsmData> {
        return decodeSaleFsm(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapSaleField(fsm)
    }

    /**
     * Takes the wider FieldRawData type, so any other subtype fails with ClassCastException; parse
     * errors from ADAPTER.decode are not caught here and reach the caller.
     */
    fun decodeSaleFsm(data: FieldRawData): CommonFieldData<SaleFsmData> {
        val result = PatchProxy.proxy(arrayOf(data), this, patchRedirect, false, 16997)
        if (result.isSupported) {
            return result.result as CommonFieldData<SaleFsmData>
        }
        if (data !is CommonFieldRawData) {
            throw ClassCastException("SaleFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        return CommonFieldData(
            SaleFsmData.ADAPTER.decode(
                data.field.data
            ), data.field.status
        )
    }

    fun wrapSaleField(fsm: Fsm): CommonFieldRawData {
        val result = PatchProxy.proxy(arrayOf(fsm), this, patchRedirect, false, 16998)
        if (result.isSupported) {
            return result.result as CommonFieldRawData
        }
        return CommonFieldRawData(fsm.sale)
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
