/*
 * Wraps one FsmField; matches is true only for another CommonFieldRawData whose field is equal.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.FsmField

data class CommonFieldRawData(val field: FsmField) : FieldRawData {
    override fun matches(other: Any?) = other != null && other is CommonFieldRawData && this.field == other.field
}
