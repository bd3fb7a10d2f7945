/*
 * Decoders that turn raw state-stream fields into the typed data used by the link-mic and stage
 * code. toRawData first picks a field out of an Fsm message. decode then unpacks that field's
 * bytes with the generated protobuf adapters.
 */
package com.edu.aperture.fsm

import com.edu.aperture.linkmic.LinkMicFieldData
import com.edu.aperture.linkmic.LinkMicFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicData
import javax.inject.Inject

class LinkMicFieldDecoder @Inject constructor() : FieldDecoder<LinkMicFieldRawData, LinkMicFieldData> {
    override fun decode(data: LinkMicFieldRawData): LinkMicFieldData {
        if (data !is LinkMicFieldRawData) {
            throw ClassCastException("LinkMicFsmFieldDecoder: Parameter data should be a LinkMicFieldRawData!")
        }
        // When the link is not on, the payload bytes are never decoded and linkMicData is null,
        // which MicFsmManager treats as a close.
        if (data.field.status != FsmField.FieldStatus.LinkMicOn) {
            return LinkMicFieldData(
                data.field.seq_id, data.updateTimeMs,
                null, data.field.status
            )
        } else {
            val linkMicFieldData = data
            // Only the LinkMicOn status decodes the bytes; a malformed payload makes the adapter
            // throw here.
            return LinkMicFieldData(
                linkMicFieldData.field.seq_id,
                linkMicFieldData.updateTimeMs,
                LinkMicData.ADAPTER.decode(linkMicFieldData.field.data),
                linkMicFieldData.field.status
            )
        }

    }

    /**
     * Keeps the Fsm update time alongside the link_mic field, since the field does not carry it.
     */
    override fun toRawData(fsm: Fsm): LinkMicFieldRawData {
        return LinkMicFieldRawData(fsm.update_time_ms, fsm.link_mic)
    }
}
