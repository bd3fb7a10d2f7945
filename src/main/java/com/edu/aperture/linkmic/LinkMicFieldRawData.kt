package com.edu.aperture.linkmic

import com.edu.classroom.message.fsm.FieldRawData
import edu.drariza.common.FsmField

/**
 * The "link_mic" field of the state machine with the state machine's update time.
 */
data class LinkMicFieldRawData(val updateTimeMs: Long, val field: FsmField) : FieldRawData {
    override fun matches(other: Any?) = other is LinkMicFieldRawData && this.field == other.field
}
