/*
 * Converts the buzzer part of an FSM message: toRawData picks fsm.buzzer, and decode parses its
 * bytes into a BuzzerFSMStatusMessage paired with the field's status.
 */
package com.edu.classroom.buzzer.decoder

import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.CommonFieldRawData
import com.edu.classroom.message.fsm.FieldDecoder
import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.common.Fsm
import java.io.IOException
import javax.inject.Inject

class BuzzerFsmFieldDecoder @Inject constructor() : FieldDecoder<CommonFieldRawData, CommonFieldData<BuzzerFSMStatusMessage>> {

  override fun decode(data: CommonFieldRawData): CommonFieldData<BuzzerFSMStatusMessage> = decodeFieldData(data)

  @Throws(IOException::class)
  fun decodeFieldData(data: FieldRawData): CommonFieldData<BuzzerFSMStatusMessage> {
    // Rejects any other FieldRawData subtype with a ClassCastException before reading the field.
    if (data !is CommonFieldRawData) {
      throw ClassCastException("BuzzerFsmFieldDecoder: Parameter data should be a CommonFieldRawData!")
    }
    // Decoding failures from ADAPTER surface as IOException, as declared on this method.
    return CommonFieldData<BuzzerFSMStatusMessage>(
        BuzzerFSMStatusMessage.ADAPTER.decode(data.field.data),
      data.field.status
    )
  }

  override fun toRawData(fsm: Fsm): CommonFieldRawData = fsm.buzzer.let {
    CommonFieldRawData(it)
  }
}
