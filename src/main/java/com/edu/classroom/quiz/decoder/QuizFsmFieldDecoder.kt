/*
 * Pulls the quiz field out of an Fsm snapshot as raw field data, then decodes that field's bytes
 * into QuizData paired with the field's status.
 */
package com.edu.classroom.quiz.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.quiz.QuizData
import javax.inject.Inject

class QuizFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<QuizData>> {

    override fun decode(data: CommonFieldRawData): CommonFieldData<QuizData> {
        return decodeField(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapField(fsm)
    }

    fun decodeField(data: FieldRawData): CommonFieldData<QuizData> {
        // decodeField takes any FieldRawData but handles only CommonFieldRawData; other subtypes
        // throw instead of yielding a default.
        if (data !is CommonFieldRawData) {
            throw ClassCastException("QuizFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
        // Unlike the channel message decoders, decode errors from QuizData.ADAPTER are not caught
        // here, so they reach the caller.
        return CommonFieldData(
            QuizData.ADAPTER.decode(data.field.data),
            data.field.status
        )
    }

    fun wrapField(fsm: Fsm): CommonFieldRawData {
        // Only fsm.quiz is wrapped; the other Fsm fields are ignored.
        return CommonFieldRawData(field = fsm.quiz)
    }
}
