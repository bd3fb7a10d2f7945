/*
 * Holds a decoded field value together with the FieldStatus it arrived with, as a DecodedField.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.FsmField

data class CommonFieldData<T>(
        val data: T,
        val status: FsmField.FieldStatus
) : DecodedField
