/*
 * Maps between the chat part of an Fsm snapshot and ChatFieldData. toRawData wraps fsm.chat in
 * CommonFieldRawData, and decode reads that wrapper's field.status back out into ChatFieldData.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.im.chatstate.ChatFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData

import edu.drariza.common.Fsm

import javax.inject.Inject

class ChatFsmFieldDecoder @Inject constructor() : FieldDecoder<FieldRawData, ChatFieldData> {

    fun decodeFieldData(data: FieldRawData): ChatFieldData {
        if (data is CommonFieldRawData) {
            val fieldData = data.field.status

            return ChatFieldData(fieldData)
        } else {
            // Any other FieldRawData subtype fails with ClassCastException instead of null, so
            // decode accepts only CommonFieldRawData, such as the wrapper that toRawData builds.
            throw ClassCastException("ChatFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }

    override fun decode(data: FieldRawData): ChatFieldData {
        return decodeFieldData(data)
    }

    fun wrapFsmField(fsm: Fsm): CommonFieldRawData {
        val fieldData = fsm.chat

        return CommonFieldRawData(fieldData)
    }

    override fun toRawData(fsm: Fsm): FieldRawData {
        return wrapFsmField(fsm)
    }
}
