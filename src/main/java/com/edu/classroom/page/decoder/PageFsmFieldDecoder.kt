/*
 * Turns the page part of an FSM snapshot into typed PageData. toRawData wraps Fsm.page in a
 * CommonFieldRawData. decode then hands that to parseField, which decodes the field's bytes with
 * the PageData adapter and pairs the result with the field's status in a CommonFieldData.
 */
package com.edu.classroom.page.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import javax.inject.Inject

class PageFsmFieldDecoder @Inject constructor(): FieldDecoder<FieldRawData, DecodedField> {
    override fun decode(raw: FieldRawData): DecodedField {
        return parseField(raw)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return fsm.toFieldData()
    }

    fun parseField(data: FieldRawData): CommonFieldData<PageData> {
        // Only CommonFieldRawData is accepted; any other FieldRawData subtype throws
        // ClassCastException instead of returning a value.
        if (data is CommonFieldRawData) {
            val decoded: PageData = PageData.ADAPTER.decode(data.field.data)
            val status: FsmField.FieldStatus = data.field.status
            return CommonFieldData(decoded, status)
        } else {
            throw ClassCastException("PageFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }
    /**
     * Member extension, usable only inside this decoder, that supplies toRawData's result.
     */
    fun Fsm.toFieldData(): CommonFieldRawData {
        return CommonFieldRawData(this.page)
    }
}
