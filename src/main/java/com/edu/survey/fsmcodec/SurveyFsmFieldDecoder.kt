/*
 * Turns the survey field of an FSM message into typed survey data. toRawData picks the survey
 * field out of a full Fsm, and decode turns that raw field into a CommonFieldData whose payload is
 * parsed only for SurveyOn.
 */
package com.edu.survey.fsmcodec

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.DecodedField
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.survey.SurveyData
import javax.inject.Inject

class SurveyFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<SurveyData?>> {
    override fun decode(data: CommonFieldRawData): CommonFieldData<SurveyData?> {
        return decodeSurveyField(data)
    }

    override fun toRawData(fsm: Fsm): CommonFieldRawData {
        return wrapSurveyFsm(fsm)
    }

    fun decodeSurveyField(fieldData: FieldRawData): CommonFieldData<SurveyData?> {
        return if (fieldData is CommonFieldRawData) {
            val field = fieldData.field
            when (field.status) {
                // Only SurveyOn carries a protobuf payload, which is decoded with the generated
                // SurveyData adapter.
                FsmField.FieldStatus.SurveyOn -> {
                    CommonFieldData(
                        SurveyData.ADAPTER.decode(field.data),
                        field.status
                    )
                }
                else -> {
                    // Every other status, including SurveyOff, keeps the status with null data.
                    CommonFieldData(null, field.status)
                }
            }
        } else {
            // decode always passes a CommonFieldRawData, so this branch is reached only when
            // decodeSurveyField is called directly with another FieldRawData.
            throw java.lang.ClassCastException("SurveyFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
        }
    }

    fun wrapSurveyFsm(fsm: Fsm): CommonFieldRawData {
        return CommonFieldRawData(fsm.survey)
    }
}
