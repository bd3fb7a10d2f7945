package com.edu.aperture.linkmic

import com.edu.classroom.message.fsm.DecodedField
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicData

/**
 * The decoded "link_mic" field: linkMicData is null unless the status is LinkMicOn.
 */
data class LinkMicFieldData(
    val seqId: Long,
    val updateTimeMs: Long,
    val linkMicData: LinkMicData?,
    val status: FsmField.FieldStatus
) : DecodedField
